/*
 * On a click that is not a rapid repeat, reloads the mall fragment's URL in its web view and then
 * resets the fragment's load state.
 */
package com.ads.core;

import android.view.View;

import com.dorlevel.html.CzMallFragment;
import com.gl.v100.PhoneUtils;

public class MallRefreshClickListener implements View.OnClickListener {

	CzMallFragment mallFragment;
	public MallRefreshClickListener(CzMallFragment mallFragment) {
		this.mallFragment = mallFragment;
	}
	@Override
	public void onClick(View v) {
		if (!PhoneUtils.isRapidClick()) {
			mallFragment.webView.loadUrl(CzMallFragment.getUrl(mallFragment));
			mallFragment.resetLoadState();
		}
	}
}
