/*
 * First button of the tel: dialog: strips "tel:" from the URL, resolves a contact for that number,
 * and starts a call through CallHelper with the host activity before dismissing the dialog.
 */
package com.ads.core;

import android.content.DialogInterface;

import com.dorlevel.html.CzFoundFragment;

class TelDialClickListener implements DialogInterface.OnClickListener {

	final FoundWebViewClient client;
	private final String url;
	TelDialClickListener(FoundWebViewClient client, String url) {
		this.client = client;
		this.url = url;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		CallHelper.startCall("", url.replace("tel:", ""),ContactResolver
				.resolve(url.replace("tel:", ""),false,CzFoundFragment.getHostActivity(client.foundFragment)),CzFoundFragment.getHostActivity(client.foundFragment), null);
		dialog.dismiss();
	}
	
}
