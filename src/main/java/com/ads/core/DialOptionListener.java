package com.ads.core;

import android.content.Context;
import android.view.View;

class DialOptionListener implements View.OnClickListener {
	private final Context context;
	private final String miniPackage;
	private final String accessNumber;
	private final String firstCard;
	private final String cancelName;

	DialOptionListener(final Context context, final String firstCard, final String miniPackage, final String accessNumber, final String cancelName) {
        super();
        this.context = context;
        this.firstCard = firstCard;
        this.miniPackage = miniPackage;
        this.accessNumber = accessNumber;
        this.cancelName = cancelName;
    }
	
	/**
	 * Stores callback setting "1" before connecting. It then closes the shared static
	 * CallHelper.dialog, not a dialog held by this listener.
	 */
	public void onClick(final View view) {
		CallHelper.saveCallbackSettings(context, "1");
        CallHelper.connectCall(firstCard, miniPackage, accessNumber, context, cancelName);
        CallHelper.dialog.dismiss();
	}
}
