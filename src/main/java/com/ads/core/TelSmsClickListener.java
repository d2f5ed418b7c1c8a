package com.ads.core;

import android.content.DialogInterface;

import com.dorlevel.html.CzFoundFragment;
import com.gl.v100.PhoneUtils;

class TelSmsClickListener implements DialogInterface.OnClickListener {

	final FoundWebViewClient client;
	private final String url;
	TelSmsClickListener(FoundWebViewClient client, String url) {
		this.client = client;
		this.url = url;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Passes the number without "tel:" to PhoneUtils.dialNumber. This is the dialog's second
		// button.
		PhoneUtils.dialNumber(CzFoundFragment.getHostActivity(client.foundFragment), url.replace("tel:", ""));
		dialog.dismiss();
	}
	
}
