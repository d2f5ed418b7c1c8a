/*
 * Loads the help-center address from preferences into a platform WebView with JavaScript on. The
 * client classes get this activity and reach its context, web view and title view through the
 * static getters. onCreate sets no title.
 */
package com.dorlevel.me;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.ads.core.HelpFeedChromeClient;
import com.ads.core.HelpFeedWebViewClient;
import com.ads.core.PrefsUtil;
import com.dorlevel.base.activity.CzBaseActivity;
import com.quadalor.R;

/**
 * 帮助与反馈: 网页地址来自配置(帮助中心地址)
 */
public class CzHelpFeedActivity extends CzBaseActivity {

	private WebView webView;

	public static Context getContext(CzHelpFeedActivity a) {
		return a.context;
	}

	public static WebView getWebView(CzHelpFeedActivity a) {
		return a.webView;
	}

	public static TextView getTitleView(CzHelpFeedActivity a) {
		return a.titleView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.cz_help_feed_layout);
		setBackIcon(R.drawable.cz_back_selecter);
		webView = (WebView) findViewById(R.id.help_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new HelpFeedWebViewClient(this));
		webView.setWebChromeClient(new HelpFeedChromeClient(this));
		// The stored address is loaded without any empty or null check.
		webView.loadUrl(PrefsUtil.getString(context, PrefsUtil.JKEY_HELP_CENTER_URL));
	}
}
