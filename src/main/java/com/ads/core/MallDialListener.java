/*
 * Dialog listener that calls the tapped tel: number through CallHelper. It strips the tel: prefix
 * and passes the contact ContactResolver finds for it, using the mall fragment's host context.
 */
package com.ads.core;

import android.content.DialogInterface;

import com.dorlevel.html.CzMallFragment;

class MallDialListener implements DialogInterface.OnClickListener{
	final MallWebViewClient owner;
	private final String phoneNumber;
	MallDialListener(MallWebViewClient owner,String phoneNumber){
		this.owner = owner;
		this.phoneNumber = phoneNumber;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		CallHelper.startCall("", phoneNumber.replace("tel:", "")
				, ContactResolver.resolve(phoneNumber.replace("tel:", "")
				,false, CzMallFragment.getHostContext(owner.fragment)), CzMallFragment.getHostContext(owner.fragment), null);
		dialog.dismiss();
	}
}
