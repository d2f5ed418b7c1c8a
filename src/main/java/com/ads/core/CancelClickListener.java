/*
 * Dialog button handler that only ends the current soft call through
 * SoftCallActivity.endCallExternally; the dialog and button index are ignored.
 */
package com.ads.core;

import android.content.DialogInterface;

import com.dorlevel.softphone.SoftCallActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {
    final SoftCallActivity activity;

    public CancelClickListener(SoftCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SoftCallActivity.endCallExternally(activity);
    }
}
