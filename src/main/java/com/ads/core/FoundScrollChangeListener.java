/*
 * Enables the pull-to-refresh layout only while the web view is scrolled to the top, using the
 * layout's tag as a Boolean cache so setEnabled runs only when the state changes.
 */
package com.ads.core;

import com.dorlevel.html.CzFoundFragment;
import com.dorlevel.widgets.MyWebView;
import com.tencent.smtt.sdk.WebView;

public class FoundScrollChangeListener implements MyWebView.ScrollViewListener {

	CzFoundFragment foundFragment;
	public FoundScrollChangeListener(CzFoundFragment foundFragment) {
		this.foundFragment = foundFragment;
	}

	@Override
	public void onScrollChanged(WebView scrollView, int x, int y,
			int oldx, int oldy) {
		if (y == 0) {
			// The tag must be set before the first scroll; Boolean.valueOf yields true only for
			// "true" in any letter case.
			if(!Boolean.valueOf(CzFoundFragment.getRefreshLayout(foundFragment).getTag().toString())){
				CzFoundFragment.getRefreshLayout(foundFragment).setEnabled(true);
				CzFoundFragment.getRefreshLayout(foundFragment).setTag(true);
			}
		} else {
			if(Boolean.valueOf(CzFoundFragment.getRefreshLayout(foundFragment).getTag().toString())){
				CzFoundFragment.getRefreshLayout(foundFragment).setEnabled(false);
				CzFoundFragment.getRefreshLayout(foundFragment).setTag(false);
			}
		}
	}
}
