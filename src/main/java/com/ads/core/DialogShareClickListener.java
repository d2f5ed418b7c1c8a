/*
 * Click listener built with a CzBalanceDialog and the details of a pending call (name, number,
 * local name, source tag, context); a click ends the dialog and carries on with that call through
 * CallHelper.placeCall.
 */
package com.ads.core;

import android.content.Context;
import android.view.View;

import com.dorlevel.widgets.CzBalanceDialog;

class DialogShareClickListener implements View.OnClickListener {
	final BalancePromptHandler balanceHandler;
	private final String calledName;
	private final String calledNumber;
	private final Context context;
	private final CzBalanceDialog dialog;
	private final String sourceTag;
	private final String localName;

	/**
	 * Parameter order differs from field order (dialog second, context sixth); the four String
	 * parameters share a type, so swapped arguments compile without error.
	 */
	DialogShareClickListener(final BalancePromptHandler balanceHandler, final CzBalanceDialog dialog, final String calledName, final String calledNumber, final String localName, final Context context, final String sourceTag) {
        super();
        this.balanceHandler = balanceHandler;
        this.dialog = dialog;
        this.calledName = calledName;
        this.calledNumber = calledNumber;
        this.localName = localName;
        this.context = context;
        this.sourceTag = sourceTag;
    }
	
	/**
	 * Balance-expiry dialog button: closes the dialog before placing the call. Stored values go to
	 * placeCall unchanged.
	 */
	public void onClick(final View view) {
		dialog.dismiss();
        CallHelper.placeCall(calledName, calledNumber, localName, context, sourceTag);
	}
}
