/*
 * Posts message 0x6b to the dial fragment's handler for the "action_dial_phone" broadcast and 0x68
 * for any other action the receiver gets.
 */
package com.ads.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorlevel.fragment.CzDialFragment;

public class DialPhoneReceiver extends BroadcastReceiver {

	CzDialFragment dialFragment;
	public DialPhoneReceiver(CzDialFragment dialFragment) {
		this.dialFragment = dialFragment;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("action_dial_phone")){
			dialFragment.handler.sendEmptyMessage(0x6b);
		}else{
			dialFragment.handler.sendEmptyMessage(0x68);
		}
	}
}
