/*
 * Enables pull-to-refresh only while the WebView is scrolled to the very top (y of 0) and disables
 * it otherwise. The refresh layout's tag is kept in step as a true/false flag, so setEnabled is
 * called only when the state actually changes.
 */
package com.ads.core;

import com.dorlevel.html.CzWebViewActivity;
import com.dorlevel.widgets.MyWebView;
import com.tencent.smtt.sdk.WebView;

public class ScrollToggleListener implements MyWebView.ScrollViewListener{
		final CzWebViewActivity activity;
		public ScrollToggleListener(CzWebViewActivity activity){
			this.activity = activity;
		}
		
		@Override
		public void onScrollChanged(WebView webView, int x, int y,
				int oldx, int oldy) {
			if (y == 0) {
				// The tag must already be set, since its string is parsed with Boolean.valueOf;
				// any text other than true counts as false.
				if (!Boolean.valueOf(CzWebViewActivity.getRefreshLayout(activity).getTag().toString())) {
					CzWebViewActivity.getRefreshLayout(activity).setEnabled(true);
					CzWebViewActivity.getRefreshLayout(activity).setTag(true);
				}
			}else {
				if (Boolean.valueOf(CzWebViewActivity.getRefreshLayout(activity).getTag().toString())) {
					CzWebViewActivity.getRefreshLayout(activity).setEnabled(false);
					CzWebViewActivity.getRefreshLayout(activity).setTag(false);
				}
			}
			
		}
	}
