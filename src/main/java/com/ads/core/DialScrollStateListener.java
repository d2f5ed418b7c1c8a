/*
 * Hides the dial keyboard whenever the list's scroll state changes; the empty onScroll only
 * satisfies the interface.
 */
package com.ads.core;

import android.widget.AbsListView;

import com.dorlevel.fragment.CzDialFragment;

public class DialScrollStateListener implements AbsListView.OnScrollListener {

	CzDialFragment dialFragment;
	public DialScrollStateListener(CzDialFragment dialFragment) {
		this.dialFragment = dialFragment;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The check avoids calling setKeyboardVisible(false) when the keyboard is already hidden.
		if (CzDialFragment.isKeyboardShown()) {
			dialFragment.setKeyboardVisible(false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
}
