/*
 * Dialog listener for the second option of the mall tel: prompt. It hands the number, minus its
 * tel: prefix, to PhoneUtils.dialNumber and dismisses the dialog.
 */
package com.ads.core;

import android.content.DialogInterface;

import com.dorlevel.html.CzMallFragment;
import com.gl.v100.PhoneUtils;

class MallSmsListener implements DialogInterface.OnClickListener{
	final MallWebViewClient owner;
	private final String phoneNumber;
	MallSmsListener(MallWebViewClient owner, String phoneNumber){
		this.owner = owner;
		this.phoneNumber = phoneNumber;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		PhoneUtils.dialNumber(CzMallFragment.getHostContext(owner.fragment), phoneNumber.replace("tel:", ""));
		dialog.dismiss();
	}
}
