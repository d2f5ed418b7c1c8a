/*
 * Runs on the timer's thread when a page load outlasts the timeout. It posts message 101 to the
 * activity's handler, then cancels and purges the timer so it fires only once.
 */
package com.ads.core;

import android.os.Message;

import com.dorlevel.html.CzWebViewActivity;

import java.util.TimerTask;

class ActivityTimeoutTask extends TimerTask {
	final ActivityWebViewClient owner;
	ActivityTimeoutTask(ActivityWebViewClient owner) {
		super();
		this.owner = owner;
	}
	@Override
	public void run() {
		Message message = new Message();
		message.what = 101;
		CzWebViewActivity.getHandler(owner.activity).sendMessage(message);
		CzWebViewActivity.getTimer(owner.activity).cancel();
		CzWebViewActivity.getTimer(owner.activity).purge();
	}
}
