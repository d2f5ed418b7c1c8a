/*
 * When a dialog on the main screen is dismissed, this unregisters the main activity's handler from
 * the shared ApiClient instance, which is obtained with the activity's context.
 */
package com.ads.core;

import android.content.DialogInterface;

import com.dorlevel.netPhone.CzMainActivity;

/**
 * 关闭消息监听器.
 *
 */
public class MainDismissListener implements DialogInterface.OnDismissListener {

    final CzMainActivity activity;

    public MainDismissListener(CzMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ApiClient.getInstance(activity.context).removeHandler(activity.handler);
    }
}
