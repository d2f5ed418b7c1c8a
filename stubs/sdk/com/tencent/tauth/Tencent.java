// Stand-in for the QQ Connect SDK (com.tencent.tauth.Tencent): QQ is not installed on this device,
// so nothing is shared; each share answers the listener with an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
	public static final int ERROR_QQ_NOT_INSTALLED = -6;

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	/**
	 * Ignores activity and params and fails at once, whereas the SDK opens QQ's share screen.
	 */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		notInstalled(listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		notInstalled(listener);
	}

	private void notInstalled(IUiListener listener) {
		if (listener != null)
			listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "未安装QQ", "appId=" + appId));
	}
}
