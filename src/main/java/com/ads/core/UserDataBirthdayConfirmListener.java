/*
 * Confirm button for the birthday picker. It shows the picker's date in the birthday view and
 * stores the same string in preferences under jkey_birthday.
 */
package com.ads.core;

import android.content.DialogInterface;

import com.dorlevel.me.CzUserDataActivity;

/**
 * 生日确定.
 *
 */
public class UserDataBirthdayConfirmListener implements DialogInterface.OnClickListener {

    final CzUserDataActivity activity;

    public UserDataBirthdayConfirmListener(CzUserDataActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CzUserDataActivity.getBirthdayView(activity).setText(activity.birthdayPicker.getDate());
        // getDate is called again here, so the view and the stored value both take the picker's
        // state at click time.
        PrefsUtil.putString(CzUserDataActivity.getContext(activity), "jkey_birthday", activity.birthdayPicker.getDate());
    }

}
