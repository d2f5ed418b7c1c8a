/*
 * Chrome client for the mall fragment's WebView. It copies the page title into the fragment's
 * title view only while that view is empty, so a title already set stays.
 */
package com.ads.core;

import android.text.TextUtils;

import com.dorlevel.html.CzMallFragment;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class MallChromeClient extends WebChromeClient {
	final CzMallFragment fragment;
	public MallChromeClient(CzMallFragment fragment){
		super();
		this.fragment = fragment;
	}

	//设置应用程序的标题title
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if(TextUtils.isEmpty(fragment.titleView.getText().toString())){
			fragment.titleView.setText(title);
		}
	}
}
