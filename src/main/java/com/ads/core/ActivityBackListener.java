/*
 * Handles a click by re-running the activity's current URL through the same routing the web client
 * uses. A finish-scheme URL closes the activity. A URL containing historycontact answers a page
 * callback with a contact lookup. Other app-scheme URLs go to UrlOpener, and anything else is
 * reloaded into the WebView with the loading view shown.
 */
package com.ads.core;

import android.net.Uri;
import android.view.View;

import com.dorlevel.html.CzWebViewActivity;

import java.net.URLDecoder;

import org.json.JSONObject;
import com.gl.v100.PhoneUtils;

public class ActivityBackListener implements View.OnClickListener{
	final CzWebViewActivity activity;
	
	public ActivityBackListener(CzWebViewActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Rapid repeat clicks are ignored, so the route runs once per tap.
		if (!PhoneUtils.isRapidClick()) {
			if (CzWebViewActivity.getCurrentUrl(activity).startsWith(AppConfig.schemePrefix
					+ "finish")) {
					activity.webView.stopLoading();
					activity.finish();
			} else if (Uri.decode(CzWebViewActivity.getCurrentUrl(activity)).indexOf("historycontact") != -1) {
				JSONObject jsonObject = null;
				try {
					// The decoded URL is written back first, so the JSON parse below and any later
					// reader of the current URL see the decoded form.
					CzWebViewActivity.setCurrentUrl(activity, URLDecoder.decode(CzWebViewActivity.getCurrentUrl(activity)));
					// Stripping the business?param= prefix leaves just the JSON object, which must
					// hold callback, callbacktype and num; a missing key throws and is only
					// logged.
					jsonObject = new JSONObject(CzWebViewActivity.getCurrentUrl(activity)
							.replace(AppConfig.schemePrefix
									+ "business?param=", ""));
					activity.invokeCallback(jsonObject.getString("callback"),
							jsonObject.getString("callbacktype"),
							ContactCache.lookup(CzWebViewActivity.getHostContext(activity),
									JsonUtil.getString(jsonObject, "num"), false), activity.webView);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (CzWebViewActivity.getCurrentUrl(activity).startsWith(AppConfig.schemePrefix)) {
				UrlOpener.open(CzWebViewActivity.getCurrentUrl(activity),
						CzWebViewActivity.getHostContext(activity), 0, null);
				activity.webView.stopLoading();
			} else {
				activity.webView.loadUrl(CzWebViewActivity.getCurrentUrl(activity));
				activity.showLoading();
			}
		}
	}
}
