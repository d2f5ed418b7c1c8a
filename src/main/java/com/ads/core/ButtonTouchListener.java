/*
 * Dims the pressed view to half opacity and restores full opacity on release or cancel.
 */
package com.ads.core;

import android.view.MotionEvent;
import android.view.View;

/**
 * 通话记录行右侧按钮按下时变暗
 */
class ButtonTouchListener implements View.OnTouchListener {

	final CallLogAdapter owner;

	ButtonTouchListener(CallLogAdapter owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setAlpha(0.5f);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			v.setAlpha(1f);
		}
		// Returning false leaves the event unconsumed, so the button's click still fires.
		return false;
	}
}
