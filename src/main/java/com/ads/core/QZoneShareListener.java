/*
 * Result callback that ShareHelper passes to Tencent.shareToQzone; completion, cancel and error
 * all return without doing anything, so the Qzone share outcome is ignored.
 */
package com.ads.core;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QZoneShareListener implements IUiListener {
	final ShareHelper shareHelper;

	QZoneShareListener(final ShareHelper shareHelper) {
        super();
        this.shareHelper = shareHelper;
    }
	
	@Override
	public void onError(UiError errors) {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(JSONObject obj) {
	}
}
