/*
 * Forwards each message to the dial fragment's handleMessage and returns false, so the Handler's
 * own handleMessage also runs.
 */
package com.ads.core;

import android.os.Handler;
import android.os.Message;

import com.dorlevel.fragment.CzDialFragment;

public class DialMessageCallback implements Handler.Callback {

	CzDialFragment dialFragment;
	public DialMessageCallback(CzDialFragment dialFragment) {
		this.dialFragment = dialFragment;
	}
	@Override
	public boolean handleMessage(Message msg) {
		dialFragment.handleMessage(msg);
		return false;
	}
	
}
