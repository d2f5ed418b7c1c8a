/*
 * Posts message 2 to the dial fragment's handler when the "action_loadcalllog_succ" broadcast
 * arrives; every other action is ignored.
 */
package com.ads.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorlevel.fragment.CzDialFragment;

public class DialCallLogReceiver extends BroadcastReceiver {

	CzDialFragment dialFragment;
	public DialCallLogReceiver(CzDialFragment dialFragment) {
		this.dialFragment = dialFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("action_loadcalllog_succ".equals(action)) {// 获取到通话记录
			dialFragment.handler.sendEmptyMessage(2);
		}
	}
}
