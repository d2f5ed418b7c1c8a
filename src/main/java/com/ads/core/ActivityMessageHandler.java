/*
 * Hands each Handler message to the activity's onHandleMessage, then returns false so the Handler
 * still runs its own handleMessage.
 */
package com.ads.core;

import android.os.Handler;
import android.os.Message;

import com.dorlevel.base.activity.CzBaseActivity;

public class ActivityMessageHandler implements Handler.Callback {
	final CzBaseActivity activity;

	public ActivityMessageHandler(CzBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		activity.onHandleMessage(msg);
		return false;
	}

}
