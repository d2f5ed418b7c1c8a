/*
 * On a click that is not a rapid repeat, reloads the fragment's URL in its web view and then
 * resets the fragment's load state.
 */
package com.ads.core;

import android.view.View;

import com.dorlevel.html.CzFoundFragment;
import com.gl.v100.PhoneUtils;

public class FoundRefreshClickListener implements View.OnClickListener {

	CzFoundFragment foundFragment;
	public FoundRefreshClickListener(CzFoundFragment foundFragment) {
		this.foundFragment = foundFragment;
	}
	@Override
	public void onClick(View v) {
		if (!PhoneUtils.isRapidClick()) {
			CzFoundFragment.getWebView(foundFragment).loadUrl(CzFoundFragment.getUrl(foundFragment));
			foundFragment.resetLoadState();
		}
	}

}
