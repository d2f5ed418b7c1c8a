/*
 * Adds no behaviour: a CzBalanceDialog with the same layout, text setter and button listeners.
 */
package com.dorlevel.widgets;

import android.content.Context;

/**
 * 余额不足充值提示框，与 CzBalanceDialog 相同的样式
 */
public class CzRechargeDialog extends CzBalanceDialog {

	public CzRechargeDialog(Context context) {
		super(context);
	}
}
