/*
 * Result callback that ShareHelper passes to Tencent.shareToQQ; completion, cancel and error all
 * return without doing anything, so the share outcome is ignored.
 */
package com.ads.core;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QQShareListener implements IUiListener {
	final ShareHelper shareHelper;

	QQShareListener(final ShareHelper shareHelper) {
		super();
		this.shareHelper = shareHelper;
	}

	@Override
	public void onError(final UiError error) {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(final JSONObject response) {
	}
	
}
