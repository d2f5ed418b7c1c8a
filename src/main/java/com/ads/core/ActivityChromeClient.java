/*
 * Chrome callbacks for the activity's WebView. Reaching 100% progress reveals the page unless the
 * load already failed, the page title fills an empty title bar, and location requests are put to
 * the user as an allow/deny dialog.
 */
package com.ads.core;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.dorlevel.html.CzWebViewActivity;
import com.quadalor.R;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class ActivityChromeClient extends WebChromeClient {
	final CzWebViewActivity activity;

	public ActivityChromeClient(CzWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			// A failed load keeps its error view; without this check, a 100% progress after an
			// error would cover it with the refresh layout.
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
		// A title already set by the activity wins; only an empty title view takes the page's
		// title.
		if (TextUtils.isEmpty(activity.titleView.getText().toString())) {
			activity.titleView.setText(title);
		}
	}

	// 网页请求位置时由用户决定是否允许 (父类的默认做法是直接允许, 所以不调用父类)
	@Override
	public void onGeolocationPermissionsShowPrompt(final String origin,
			final GeolocationPermissionsCallback callback) {
		DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// One listener serves both buttons, and only the positive button grants access.
				// Passing false for retain means the choice is not remembered, so the next request
				// from the origin asks again.
				callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
			}
		};
		DialogManager.getInstance().showDialog(activity, activity.getString(R.string.prompt),
				origin + " 请求获取您的位置", "允许", "拒绝", answer, answer);
	}
}
