package com.ads.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorlevel.service.CzCoreService;
import com.dorlevel.softphone.AnswerCallDialog;

public class IncomingCallReceiver extends BroadcastReceiver {
    final CzCoreService service;

    public IncomingCallReceiver(CzCoreService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent activityIntent = new Intent(service, AnswerCallDialog.class);
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(activityIntent);
    }
}
