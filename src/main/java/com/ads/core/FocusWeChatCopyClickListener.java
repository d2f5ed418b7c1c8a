/*
 * Copies the WeChat public code stored under the preference key jkey_wx_public_code to the
 * clipboard, then tries to launch WeChat's launcher activity. If that launch throws, a toast is
 * shown instead, and the copied code stays on the clipboard either way.
 */
package com.ads.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.dorlevel.me.CzFocusWeChatIDActivity;

/**
 * 复制微信号.
 *
 */
public class FocusWeChatCopyClickListener implements View.OnClickListener {

    final CzFocusWeChatIDActivity activity;

    public FocusWeChatCopyClickListener(CzFocusWeChatIDActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 得到剪贴板管理器
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy happens before the try block, so the code is on the clipboard even when WeChat
        // cannot be opened.
        cm.setText(PrefsUtil.getString(CzFocusWeChatIDActivity.getContext(activity), "jkey_wx_public_code"));
        try {
            Intent intent = new Intent();
            // The explicit component, together with ACTION_MAIN and CATEGORY_LAUNCHER, targets
            // WeChat's entry screen directly rather than going through intent resolution.
            ComponentName cn = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            // If the component is not installed, startActivity throws ActivityNotFoundException,
            // and the catch below turns that into the toast.
            activity.startActivityForResult(intent, 0);
        } catch (Exception e) {
            Toast.makeText(CzFocusWeChatIDActivity.getContext(activity), "您的微信没装哦！", Toast.LENGTH_LONG).show();
        }

    }

}
