/*
 * Background thread that writes a bitmap as a PNG into the activity's savePath folder and asks the
 * media scanner to index the new file. It then sends the outcome to the activity's handler as a
 * message with what 101 and a "msg" string in its data. Both a successful save and an IOException
 * end in that message.
 */
package com.ads.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.dorlevel.me.CzFocusWeChatIDActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存Bitmap到本地.
 *
 */
public class SaveBitmapThread extends Thread {

    final CzFocusWeChatIDActivity activity;
    private final String fileName;
    private final Bitmap bitmap;

    public SaveBitmapThread(CzFocusWeChatIDActivity activity, String fileName, Bitmap bitmap) {
        super();
        this.activity = activity;
        this.fileName = fileName;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Message msg = new Message();
        Bundle data = new Bundle();
        try {
            // savePath is used as a folder and joined to fileName by plain concatenation, so it
            // must end with a separator: "dir/" + "a.png" gives "dir/a.png".
            File file = new File(activity.savePath);
            if (!file.exists()) {
                // mkdir creates only the last folder level and its result is not checked. A
                // missing parent surfaces as an IOException from FileOutputStream.
                file.mkdir();
            }
            File imageFile = new File(activity.savePath + fileName);
            BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(imageFile));
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
            // The stream is flushed and closed before the success text is set, so the file is
            // complete before the scanner or the activity is told about it.
            fos.flush();
            fos.close();
            data.putString("msg", "保存成功！");
            msg.setData(data);
            // 通知系统更新相册中文件
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(imageFile);
            intent.setData(uri);
            CzFocusWeChatIDActivity.getContext(activity).sendBroadcast(intent);
        } catch (IOException e) {
            e.printStackTrace();
            data.putString("msg", "保存异常！请重试");
            msg.setData(data);
        }
        // what is set after the try/catch, so it applies to both outcomes.
        msg.what = 101;
        CzFocusWeChatIDActivity.getHandler(activity).sendMessage(msg);
    }
}
