/*
 * On ACTION_DIAL broadcasts for a ConnectionService, places a direct UCSCall to the number in the
 * "result" extra, with an empty third argument; any other action is ignored.
 */
package com.ads.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorlevel.softphone.ConnectionService;
import com.lanlevio.api.CallType;
import com.lanlevio.api.UCSCall;

public class DialReceiver extends BroadcastReceiver {

    final ConnectionService service;
    
    public DialReceiver(ConnectionService service) {
        this.service = service;
    }
    
    @Override
	public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(CallActions.ACTION_DIAL)) {
        	String number = intent.getStringExtra("result");
			UCSCall.dial(CallType.DIRECT, number, "");
		} 
	}
    
}
