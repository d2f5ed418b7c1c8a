/*
 * Dialog button handler that opens CzChangePhoneActivity with the comeflag extra set to callBind,
 * then ends the current soft call through SoftCallActivity.endCallExternally; the dialog and
 * button index are ignored.
 */
package com.ads.core;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorlevel.me.CzChangePhoneActivity;
import com.dorlevel.softphone.SoftCallActivity;

public class BindPhoneClickListener implements DialogInterface.OnClickListener {
    final SoftCallActivity activity;

    public BindPhoneClickListener(SoftCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(SoftCallActivity.getActivity(activity), CzChangePhoneActivity.class);
        intent.putExtra("comeflag", "callBind");
        activity.startActivity(intent);
        SoftCallActivity.endCallExternally(activity);
    }
}
