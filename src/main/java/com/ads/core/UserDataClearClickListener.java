/*
 * Confirm button that clears the user's data through PhoneUtils.clearUserData, using the
 * activity's context.
 */
package com.ads.core;

import android.content.DialogInterface;

import com.dorlevel.me.CzUserDataActivity;
import com.gl.v100.PhoneUtils;

/**
 * 清除用户数据.
 *
 */
public class UserDataClearClickListener implements DialogInterface.OnClickListener {

    final CzUserDataActivity activity;

    public UserDataClearClickListener(CzUserDataActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PhoneUtils.clearUserData(CzUserDataActivity.getContext(activity));
        // Dismissal comes after the clear call has returned, so the dialog stays open while
        // clearing runs.
        dialog.dismiss();
    }

}
