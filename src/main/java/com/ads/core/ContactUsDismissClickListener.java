/*
 * Listener for the contact-us dialog whose only effect is to close the dialog. The activity
 * reference is kept but not used by onClick.
 */
package com.ads.core;

import android.content.DialogInterface;

import com.dorlevel.me.CzContactUsActivity;

/**
 * 联系我们dismiss监听.
 *
 */
public class ContactUsDismissClickListener implements DialogInterface.OnClickListener {

    final CzContactUsActivity activity;

    public ContactUsDismissClickListener(CzContactUsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
