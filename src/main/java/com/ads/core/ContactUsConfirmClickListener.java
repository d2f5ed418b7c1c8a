/*
 * Confirm button listener for the contact-us dialog. It dials the activity's phone number, using
 * the context and number from CzContactUsActivity's static accessors.
 */
package com.ads.core;

import android.content.DialogInterface;

import com.dorlevel.me.CzContactUsActivity;
import com.gl.v100.PhoneUtils;

/**
 * 联系我们确认监听.
 *
 */
public class ContactUsConfirmClickListener implements DialogInterface.OnClickListener {

    final CzContactUsActivity activity;

    public ContactUsConfirmClickListener(CzContactUsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is not dismissed here, unlike the cancel and dismiss listeners for this
        // screen.
        PhoneUtils.dialNumber(CzContactUsActivity.getContext(activity), CzContactUsActivity.getPhoneNumber(activity));
    }

}
