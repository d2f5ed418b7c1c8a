package com.ads.core;

import android.content.Context;
import android.view.View;

import com.dorlevel.widgets.CzBalanceDialog;

class DialogShareDismissListener implements View.OnClickListener {
	final BalancePromptHandler balanceHandler;
	private final String firstCard;
	private final String accessNumber;
	private final Context context;
	private final CzBalanceDialog dialog;
	private final String callbackFlag;
	private final String miniPackage;

	DialogShareDismissListener(final BalancePromptHandler balanceHandler, final CzBalanceDialog dialog, final String firstCard, final String accessNumber, final String miniPackage, final Context context, final String callbackFlag) {
        super();
        this.balanceHandler = balanceHandler;
        this.dialog = dialog;
        this.firstCard = firstCard;
        this.accessNumber = accessNumber;
        this.miniPackage = miniPackage;
        this.context = context;
        this.callbackFlag = callbackFlag;
    }
	
	/**
	 * Same as DialogShareClickListener: closes the dialog first, then calls placeCall with
	 * firstCard, accessNumber, miniPackage, context, callbackFlag in that order.
	 */
	public void onClick(final View view) {
		dialog.dismiss();
        CallHelper.placeCall(firstCard, accessNumber, miniPackage, context, callbackFlag);
	}
}
