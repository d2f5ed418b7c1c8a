package com.ads.core;

import android.content.DialogInterface;

import com.dorlevel.html.CzFoundFragment;

class TelSmsClickListener implements DialogInterface.OnClickListener {

	final FoundWebViewClient client;
	private final String url;
	TelSmsClickListener(FoundWebViewClient client, String url) {
		this.client = client;
		this.url = url;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Passes the number without "tel:" to CzUtils.dialNumber. This is the dialog's second
		// button.
		CzUtils.dialNumber(CzFoundFragment.getHostActivity(client.foundFragment), url.replace("tel:", ""));
		dialog.dismiss();
	}
	
}
