/*
 * Dialog button handler that opens CzChangePhoneActivity from the CzCallBackActivity, dismisses
 * the dialog, and then finishes the calling activity, whichever button was pressed.
 */
package com.ads.core;

import android.content.DialogInterface;

import com.dorlevel.me.CzChangePhoneActivity;
import com.dorlevel.softphone.CzCallBackActivity;

public class ChangePhoneClickListener implements DialogInterface.OnClickListener {
    
    final CzCallBackActivity activity;
    
    public ChangePhoneClickListener(CzCallBackActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openActivity(CzCallBackActivity.getActivity(activity), CzChangePhoneActivity.class);
        dialog.dismiss();
        activity.finish();
    }

}
