/*
 * Dialog button handler that dismisses the dialog and then finishes its CzCallBackActivity; the
 * pressed button index is ignored.
 */
package com.ads.core;

import android.content.DialogInterface;

import com.dorlevel.softphone.CzCallBackActivity;

public class DismissFinishListener implements DialogInterface.OnClickListener {
    
    final CzCallBackActivity activity;

    public DismissFinishListener(CzCallBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

}
