/*
 * Confirm button listener for the display-number dialog. It passes the state string "open" to
 * CzDisplayPhonoActivity.changeDisplayState.
 */
package com.ads.core;

import android.content.DialogInterface;

import com.dorlevel.me.CzDisplayPhonoActivity;

/**
 * 确认开启.
 *
 */
public class DisplayPhonoOpenClickListener implements DialogInterface.OnClickListener {

    final CzDisplayPhonoActivity activity;

    public DisplayPhonoOpenClickListener(CzDisplayPhonoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CzDisplayPhonoActivity.changeDisplayState(activity, "open");
        // The dialog is dismissed only after the state change call has returned.
        dialog.dismiss();
    }

}
