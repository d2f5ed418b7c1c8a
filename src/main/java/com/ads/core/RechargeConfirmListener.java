/*
 * Handles a tap on the recharge dialog by passing the stored context, the fixed code "2000" and a
 * null third argument to PhoneUtils.openLink, then closing the dialog; no call is placed from
 * here.
 */
package com.ads.core;

import android.content.Context;
import android.view.View;

import com.dorlevel.widgets.CzRechargeDialog;
import com.gl.v100.PhoneUtils;

/**
 * Handles the first button of the insufficient-balance dialog.
 */
class RechargeConfirmListener implements View.OnClickListener {
    final BalancePromptHandler handler;
    private final Context context;
    private final CzRechargeDialog dialog;

    RechargeConfirmListener(BalancePromptHandler handler, Context context, CzRechargeDialog dialog) {
        this.handler = handler;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Runs before dismiss, so the dialog stays open until openLink returns.
        PhoneUtils.openLink(context, "2000", null);
        dialog.dismiss();
    }
}
