/*
 * Cancel button listener for the pay-types dialog. It only dismisses the dialog, and the stored
 * CzRechargePayTypes is not read.
 */
package com.ads.core;

import android.content.DialogInterface;

import com.dorlevel.recharge.CzRechargePayTypes;

/**
 * 取消操作.
 *
 */
public class PayTypesCancelClickListener implements DialogInterface.OnClickListener {

    final CzRechargePayTypes types;

    public PayTypesCancelClickListener(CzRechargePayTypes types) {
        super();
        this.types = types;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
