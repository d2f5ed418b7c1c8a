/*
 * Runs on the timer thread when a mall page load times out. It posts message 101 to the fragment's
 * handler, then cancels and purges the timer so it fires only once.
 */
package com.ads.core;

import android.os.Message;

import com.dorlevel.html.CzMallFragment;

import java.util.TimerTask;

class MallTimeoutTask extends TimerTask {
	final MallWebViewClient owner;
	MallTimeoutTask(MallWebViewClient owner) {
		super();
		this.owner = owner;
	}
	@Override
	public void run() {
		Message message = new Message();
		message.what = 101;
		CzMallFragment.getHandler(owner.fragment).sendMessage(message);
		CzMallFragment.getTimer(owner.fragment).cancel();
		CzMallFragment.getTimer(owner.fragment).purge();
	}
}
