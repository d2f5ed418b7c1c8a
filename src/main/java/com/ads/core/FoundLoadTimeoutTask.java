/*
 * Timer task run when a page load takes too long: posts message 101 to the fragment's handler,
 * then cancels and purges the fragment's timer so it does not fire again.
 */
package com.ads.core;

import android.os.Message;

import com.dorlevel.html.CzFoundFragment;

import java.util.TimerTask;

class FoundLoadTimeoutTask extends TimerTask {

	final FoundWebViewClient client;
	FoundLoadTimeoutTask(FoundWebViewClient client) {
		this.client = client;
	}
	@Override
	public void run() {
		Message message = new Message();
		message.what = 101;
		CzFoundFragment.getHandler(client.foundFragment).sendMessage(message);
		CzFoundFragment.getTimer(client.foundFragment).cancel();
		CzFoundFragment.getTimer(client.foundFragment).purge();
	}
	
}
