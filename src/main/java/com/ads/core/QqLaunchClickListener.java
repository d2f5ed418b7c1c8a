/*
 * Dialog button that tries to open QQ's splash activity by explicit component. If starting it
 * throws, the stack trace is printed and a toast is shown. The dialog is dismissed in both cases
 * because the dismiss call follows the try/catch.
 */
package com.ads.core;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.dorlevel.me.CzContactUsActivity;

/**
 * 启动QQ.
 *
 */
public class QqLaunchClickListener implements DialogInterface.OnClickListener {

    final CzContactUsActivity activity;

    public QqLaunchClickListener(CzContactUsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // 调用QQ
            ComponentName cn = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
            Intent i = new Intent();
            i.setComponent(cn);
            // NEW_TASK starts QQ in its own task instead of on top of this activity's task.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When QQ is not installed, this throws ActivityNotFoundException, which the catch
            // handles.
            activity.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(CzContactUsActivity.getContext(activity), "您没有安装QQ！", Toast.LENGTH_LONG).show();
        }
        dialog.dismiss();
    }

}
