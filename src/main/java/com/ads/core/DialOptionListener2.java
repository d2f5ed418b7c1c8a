package com.ads.core;

import android.content.Context;
import android.view.View;

class DialOptionListener2 implements View.OnClickListener {
	private final Context context;
	private final String firstCard;
	private final String name;
	private final String callbackFlag;
	private final String accessNumber;

	DialOptionListener2(final Context context, final String callbackFlag, final String firstCard, final String accessNumber, final String name) {
        super();
        this.context = context;
        this.callbackFlag = callbackFlag;
        this.firstCard = firstCard;
        this.accessNumber = accessNumber;
        this.name = name;
    }
	
	/**
	 * Stores "0" before connecting. connectCall gets callbackFlag, firstCard and accessNumber in
	 * the slots DialOptionListener fills differently.
	 */
	public void onClick(final View view) {
		CallHelper.saveCallbackSettings(context, "0");
        CallHelper.connectCall(callbackFlag, firstCard, accessNumber, context, name);
        CallHelper.dialog.dismiss();
	}
}
