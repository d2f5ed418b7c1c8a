/*
 * Hides the dial keyboard on any scroll state change and, on each scroll callback, clears the
 * call-log adapter's selected ids unless that adapter is expanded.
 */
package com.ads.core;

import android.widget.AbsListView;

import com.dorlevel.fragment.CzDialFragment;

public class DialListScrollListener implements AbsListView.OnScrollListener {

	CzDialFragment dialFragment;
	public DialListScrollListener(CzDialFragment dialFragment) {
		this.dialFragment = dialFragment;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (CzDialFragment.isKeyboardShown()) {
			dialFragment.setKeyboardVisible(false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The null check covers scrolls before the adapter exists.
		if(CzDialFragment.callLogAdapter != null && !CzDialFragment.callLogAdapter.expanded){
			CzDialFragment.callLogAdapter.selectedIds.clear();
		}
	}

}
