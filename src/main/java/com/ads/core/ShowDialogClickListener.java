/*
 * Details action in the call-log list. It closes the shared dialog, then opens details for the
 * adapter's selectedPosition with the imgId fixed at construction.
 */
package com.ads.core;

import android.view.View;

/**
 * 操作列表"查看详情": 打开长按所选记录的详情
 */
class ShowDialogClickListener implements View.OnClickListener {

	final CallLogAdapter owner;
	private final int imgId;

	ShowDialogClickListener(CallLogAdapter owner, int imgId) {
		this.owner = owner;
		this.imgId = imgId;
	}

	@Override
	public void onClick(View v) {
		CallLogAdapter.dialog.dismiss();
		owner.startCallLogDetails(owner.selectedPosition, imgId);
	}
}
