/*
 * Forwards home-button clicks to the activity's onHomeClick, dropping any click that
 * PhoneUtils.isRapidClick reports as rapid.
 */
package com.ads.core;

import android.view.View;

import com.dorlevel.base.activity.CzBaseActivity;
import com.gl.v100.PhoneUtils;

public class HomeClickListener implements View.OnClickListener {
	final CzBaseActivity activity;

	public HomeClickListener(CzBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!PhoneUtils.isRapidClick())
			activity.onHomeClick();
	}
}
