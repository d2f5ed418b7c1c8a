/*
 * Negative button listener for the contact-us dialog. It only dismisses the dialog and never reads
 * the stored activity.
 */
package com.ads.core;

import android.content.DialogInterface;

import com.dorlevel.me.CzContactUsActivity;

/**
 * 联系我们取消监听.
 *
 */
public class ContactUsCancelClickListener implements DialogInterface.OnClickListener {

    final CzContactUsActivity activity;

    public ContactUsCancelClickListener(CzContactUsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
