/*
 * Opens an SMS composer for the stored number with an ACTION_SENDTO "smsto" intent started from
 * the adapter's context. FLAG_ACTIVITY_NEW_TASK is added because Android requires it when the
 * starting context is not an Activity.
 */
package com.ads.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SmsClickListener implements View.OnClickListener {
	final ContactDetailAdapter adapter;
	private final String phoneNumber;

	SmsClickListener(ContactDetailAdapter adapter, String phoneNumber) {
		this.adapter = adapter;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void onClick(View v) {
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
				"smsto", phoneNumber, null));

		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(sendIntent);
	}
}
