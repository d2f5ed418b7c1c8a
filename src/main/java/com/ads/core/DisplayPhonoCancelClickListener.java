/*
 * Cancel button listener for the display-number dialog. It only dismisses the dialog and leaves
 * the display state unchanged.
 */
package com.ads.core;

import android.content.DialogInterface;

import com.dorlevel.me.CzDisplayPhonoActivity;

/**
 * 取消.
 *
 */
public class DisplayPhonoCancelClickListener implements DialogInterface.OnClickListener {

    final CzDisplayPhonoActivity activity;

    public DisplayPhonoCancelClickListener(CzDisplayPhonoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
