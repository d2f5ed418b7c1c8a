package com.ads.core;

import android.text.TextUtils;
import android.view.View;

import com.dorlevel.html.CzWebViewActivity;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class ActivityChromeClient extends WebChromeClient {
	final CzWebViewActivity activity;

	public ActivityChromeClient(CzWebViewActivity Activity) {
		super();
		this.activity = Activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			if (!CzWebViewActivity.isLoadFailed(activity)) {
				CzWebViewActivity.getRefreshLayout(activity).setVisibility(View.VISIBLE);
				CzWebViewActivity.getLoadingView(activity).setVisibility(View.GONE);
			}
		}
		LogUtil.info(CzWebViewActivity.getLogTag(), "onProgressChanged方法被执行了,newProgress=" + newProgress);
	}

	// 设置应用程序的标题title
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if (TextUtils.isEmpty(activity.titleView.getText().toString())) {
			activity.titleView.setText(title);
		}
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin,
			GeolocationPermissionsCallback callback) {
		super.onGeolocationPermissionsShowPrompt(origin, callback);
		callback.invoke(origin, true, false);
	}
}
