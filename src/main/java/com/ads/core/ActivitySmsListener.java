/*
 * Dialog listener for the second option of the tel: prompt. It strips the tel: prefix, hands the
 * bare number to PhoneUtils.dialNumber with the activity's host context, and dismisses the dialog.
 */
package com.ads.core;

import android.content.DialogInterface;

import com.dorlevel.html.CzWebViewActivity;
import com.gl.v100.PhoneUtils;

class ActivitySmsListener implements DialogInterface.OnClickListener{
	final ActivityWebViewClient owner;
	private final String phoneNumber;
	ActivitySmsListener(ActivityWebViewClient owner, String phoneNumber){
		this.owner = owner;
		this.phoneNumber = phoneNumber;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		PhoneUtils.dialNumber(CzWebViewActivity.getHostContext(owner.activity), phoneNumber.replace("tel:", ""));
		dialog.dismiss();
	}
}
