/*
 * Fills the found fragment's title view with the page title only while it is still empty, so once
 * a title shows, later page titles leave it unchanged.
 */
package com.ads.core;

import android.text.TextUtils;

import com.dorlevel.html.CzFoundFragment;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class FoundWebChromeClient extends WebChromeClient {

	CzFoundFragment foundFragment;
	public FoundWebChromeClient(CzFoundFragment foundFragment) {
		this.foundFragment = foundFragment;
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if (TextUtils.isEmpty(foundFragment.titleView.getText().toString())) {
			foundFragment.titleView.setText(title);
		}
	}
	
}
