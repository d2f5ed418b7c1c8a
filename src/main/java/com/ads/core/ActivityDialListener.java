/*
 * Dialog listener that places a call through CallHelper to the tapped tel: link. It strips the
 * tel: prefix and passes along the contact ContactResolver finds for that number, then dismisses
 * the dialog.
 */
package com.ads.core;

import android.content.DialogInterface;

import com.dorlevel.html.CzWebViewActivity;

class ActivityDialListener implements DialogInterface.OnClickListener{
	final ActivityWebViewClient owner;
	private final String phoneNumber;
	ActivityDialListener(ActivityWebViewClient owner,String phoneNumber){
		this.owner = owner;
		this.phoneNumber = phoneNumber;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		CallHelper.startCall("", phoneNumber.replace("tel:", "")
				, ContactResolver.resolve(phoneNumber.replace("tel:", "")
				,false, CzWebViewActivity.getHostContext(owner.activity)), CzWebViewActivity.getHostContext(owner.activity), null);
		dialog.dismiss();
	}
}
