/*
 * Cancel button listener for the user data dialog. It only dismisses the dialog, and the stored
 * CzUserDataActivity is not read.
 */
package com.ads.core;

import android.content.DialogInterface;

import com.dorlevel.me.CzUserDataActivity;

/**
 * 取消.
 *
 */
public class UserDataCancelClickListener implements DialogInterface.OnClickListener {

    final CzUserDataActivity activity;

    public UserDataCancelClickListener(CzUserDataActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
