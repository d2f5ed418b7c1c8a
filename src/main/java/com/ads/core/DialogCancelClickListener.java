/*
 * Cancel action for the call-log action list. It dismisses the dialog held in the static
 * CallLogAdapter.dialog field.
 */
package com.ads.core;

import android.view.View;

/**
 * 操作列表"取消": 关闭列表
 */
class DialogCancelClickListener implements View.OnClickListener {

	final CallLogAdapter owner;

	DialogCancelClickListener(CallLogAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		CallLogAdapter.dialog.dismiss();
	}
}
