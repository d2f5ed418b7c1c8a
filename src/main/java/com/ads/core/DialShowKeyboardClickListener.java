/*
 * Shows the dial keyboard on a click, but only while it is hidden and only when
 * PhoneUtils.isRapidClick does not flag the click as a rapid repeat.
 */
package com.ads.core;

import android.view.View;

import com.dorlevel.fragment.CzDialFragment;
import com.gl.v100.PhoneUtils;

public class DialShowKeyboardClickListener implements View.OnClickListener {

	CzDialFragment dialFragment;
	public DialShowKeyboardClickListener(CzDialFragment dialFragment) {
		this.dialFragment = dialFragment;
	}
	@Override
	public void onClick(View v) {
		if (!PhoneUtils.isRapidClick() && !CzDialFragment.isKeyboardShown()) {
			dialFragment.setKeyboardVisible(true);
		}
	}
	
}
