/*
 * Broadcast receiver that finishes the given SoftCallDialog when the CallActions.ACTION_LOGIN
 * broadcast arrives; intents with any other action are ignored.
 */
package com.ads.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorlevel.softphone.SoftCallDialog;

public class LoginResultReceiver extends BroadcastReceiver {
    final SoftCallDialog dialog;

    public LoginResultReceiver(SoftCallDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(CallActions.ACTION_LOGIN)) {
            dialog.finish();
        }
    }
}
