/*
 * Dialog button listener whose onClick does nothing, for a button that should have no effect.
 */
package com.ads.core;

import android.content.DialogInterface;

import com.dorlevel.me.CzUserDataActivity;

public class UserDataNoopClickListener implements DialogInterface.OnClickListener {

    final CzUserDataActivity activity;

    public UserDataNoopClickListener(CzUserDataActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 不做处理
    }

}
