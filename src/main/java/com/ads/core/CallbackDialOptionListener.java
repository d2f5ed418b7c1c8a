/*
 * Click handler that saves callback setting "0", connects the call with the details given at
 * construction, and then closes the shared CallHelper.dialog.
 */
package com.ads.core;

import android.content.Context;
import android.view.View;

class CallbackDialOptionListener implements View.OnClickListener {
	private final Context context;
	private final String calledNumber;
	private final String sourceTag;
	private final String calledName;
	private final String localName;

	/**
	 * The values are captured once, so the click dials the number that was known when the listener
	 * was built.
	 */
	CallbackDialOptionListener(final Context context, final String calledName, final String calledNumber, final String localName, final String sourceTag) {
        super();
        this.context = context;
        this.calledName = calledName;
        this.calledNumber = calledNumber;
        this.localName = localName;
        this.sourceTag = sourceTag;
    }
	
	/**
	 * Stores callback setting "0" before connecting, where DialOptionListener stores "1". It
	 * then closes the shared static CallHelper.dialog.
	 */
	public void onClick(final View view) {
		CallHelper.saveCallbackSettings(context, "0");
        CallHelper.connectCall(calledName, calledNumber, localName, context, sourceTag);
        CallHelper.dialog.dismiss();
	}
}
