/*
 * Handles a tap on the recharge dialog by closing it and then calling CallHelper.placeCall with
 * the called name, number, local name, context and source tag captured at construction. placeCall
 * runs its own checks (own number, network, login) and may show the manual-dial chooser, but it
 * does not start the balance check that startCall can trigger.
 */
package com.ads.core;

import android.content.Context;
import android.view.View;

import com.dorlevel.widgets.CzRechargeDialog;

/**
 * Dismisses the insufficient-balance dialog and continues placing the call.
 */
class RechargeRetryListener implements View.OnClickListener {
    final BalancePromptHandler handler;
    private final CzRechargeDialog dialog;
    private final String calledName;
    private final String calledNumber;
    private final String localName;
    private final Context context;
    private final String sourceTag;

    RechargeRetryListener(BalancePromptHandler handler, CzRechargeDialog dialog, String calledName,
                          String calledNumber, String localName, Context context, String sourceTag) {
        this.handler = handler;
        this.dialog = dialog;
        this.calledName = calledName;
        this.calledNumber = calledNumber;
        this.localName = localName;
        this.context = context;
        this.sourceTag = sourceTag;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before placeCall runs, so any toast, network prompt or chooser that
        // placeCall shows does not appear while this dialog is still open.
        dialog.dismiss();
        CallHelper.placeCall(calledName, calledNumber, localName, context, sourceTag);
    }
}
