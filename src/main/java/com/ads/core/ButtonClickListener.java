/*
 * Each row's button gets its own listener holding that row's position and image id, and onClick
 * passes both to the adapter's startCallLogDetails.
 */
package com.ads.core;

import android.view.View;

/**
 * 通话记录行右侧按钮: 打开该组记录的详情
 */
class ButtonClickListener implements View.OnClickListener {

	final CallLogAdapter owner;
	private final int position;
	private final int imgId;

	ButtonClickListener(CallLogAdapter owner, int position, int imgId) {
		this.owner = owner;
		this.position = position;
		this.imgId = imgId;
	}

	@Override
	public void onClick(View v) {
		owner.startCallLogDetails(position, imgId);
	}
}
