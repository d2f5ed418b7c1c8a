/*
 * Click listener that opens link "2000" through PhoneUtils with the stored context and a null
 * third argument, then dismisses the CzBalanceDialog given at construction; on click it does the
 * same as BalanceCodeClickListener.
 */
package com.ads.core;

import android.content.Context;
import android.view.View;

import com.dorlevel.widgets.CzBalanceDialog;
import com.gl.v100.PhoneUtils;

class BalanceCodeDismissListener implements View.OnClickListener {
	final BalancePromptHandler balanceHandler;
	private final Context context;
	private final CzBalanceDialog dialog;

	BalanceCodeDismissListener(final BalancePromptHandler balanceHandler, final Context context, final CzBalanceDialog dialog) {
        super();
        this.balanceHandler = balanceHandler;
        this.context = context;
        this.dialog = dialog;
    }
	
	public void onClick(final View view) {
		PhoneUtils.openLink(context, "2000",null);
        dialog.dismiss();
	}
}
