package com.ads.core;

import android.content.Context;
import android.view.View;

class DialOptionListener implements View.OnClickListener {
	private final Context context;
	private final String calledNumber;
	private final String localName;
	private final String calledName;
	private final String sourceTag;

	DialOptionListener(final Context context, final String calledName, final String calledNumber, final String localName, final String sourceTag) {
        super();
        this.context = context;
        this.calledName = calledName;
        this.calledNumber = calledNumber;
        this.localName = localName;
        this.sourceTag = sourceTag;
    }
	
	/**
	 * Stores callback setting "1" before connecting. It then closes the shared static
	 * CallHelper.dialog, not a dialog held by this listener.
	 */
	public void onClick(final View view) {
		CallHelper.saveCallbackSettings(context, "1");
        CallHelper.connectCall(calledName, calledNumber, localName, context, sourceTag);
        CallHelper.dialog.dismiss();
	}
}
