/*
 * Shows an in-app web page whose title and address come from the "AboutBusiness" string-array
 * extra. It switches between a loading view, an error view and the page inside a swipe-refresh
 * layout. onCreate hands this activity to the web view client, chrome client and scroll listener,
 * shows the loading view and starts the load. The static accessors let those helpers reach the
 * activity's context, handler, timer, timeout, views and URL state. Message 101 on the activity
 * handler stops the load and shows the error view, and onDestroy cancels any timer stored through
 * setTimer.
 */
package com.dorlevel.html;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.ads.core.UrlOpener;
import com.ads.core.ActivityBackListener;
import com.ads.core.ActivityChromeClient;
import com.ads.core.ActivityWebViewClient;
import com.ads.core.LogUtil;
import com.ads.core.ScrollToggleListener;
import com.dorlevel.base.activity.CzBaseActivity;
import com.dorlevel.widgets.MyWebView;
import com.quadalor.R;
import com.tencent.smtt.sdk.WebView;

import java.util.Timer;

/**
 * 内置网页: 额外参数 AboutBusiness = {标题, 标志, 地址}.
 * 加载中显示加载界面, 超时(消息101)或出错显示错误界面, 点击刷新重新加载.
 */
public class CzWebViewActivity extends CzBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Exposed to helper classes through getLogTag so their log lines share this tag.
	 */
	private static final String TAG = "CzWebViewActivity";

	public MyWebView webView;
	/**
	 * 页面加载完成次数, 第3次起直接显示网页
	 */
	public int pageFinishedCount = 0;

	private SwipeRefreshLayout refreshLayout;
	private View loadingView;
	private View errorView;
	/**
	 * Never created in this class; it is only stored through setTimer and cancelled in onDestroy.
	 */
	private Timer timer;
	/**
	 * 加载超时时间(毫秒)
	 */
	private long timeout = 20000;
	/**
	 * True from showError until the next showLoading, and read by helpers through isLoadFailed.
	 */
	private boolean loadFailed = false;
	/**
	 * Starts empty, is set from values[2] in onCreate, and can be replaced through setCurrentUrl.
	 */
	private String currentUrl = "";
	/**
	 * Only set and read through setErrorUrl and getErrorUrl.
	 */
	private String errorUrl = "";

	/**
	 * These static accessors give classes that are built with this activity access to its private
	 * and inherited fields without instance getters; getHostContext returns the base class's
	 * context field.
	 */
	public static Context getHostContext(CzWebViewActivity a) {
		return a.context;
	}

	public static Handler getHandler(CzWebViewActivity a) {
		return a.handler;
	}

	public static Timer getTimer(CzWebViewActivity a) {
		return a.timer;
	}

	public static void setTimer(CzWebViewActivity a, Timer timer) {
		a.timer = timer;
	}

	public static long getTimeout(CzWebViewActivity a) {
		return a.timeout;
	}

	public static View getLoadingView(CzWebViewActivity a) {
		return a.loadingView;
	}

	public static SwipeRefreshLayout getRefreshLayout(CzWebViewActivity a) {
		return a.refreshLayout;
	}

	public static String getLogTag() {
		return TAG;
	}

	public static boolean isLoadFailed(CzWebViewActivity a) {
		return a.loadFailed;
	}

	public static String getCurrentUrl(CzWebViewActivity a) {
		return a.currentUrl;
	}

	public static void setCurrentUrl(CzWebViewActivity a, String url) {
		a.currentUrl = url;
	}

	public static String getErrorUrl(CzWebViewActivity a) {
		return a.errorUrl;
	}

	public static void setErrorUrl(CzWebViewActivity a, String url) {
		a.errorUrl = url;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.cz_webview_layout);
		setBackIcon(R.drawable.cz_back_selecter);
		// The array must have at least three elements, with [0] as the title and [2] as the
		// address; a missing extra or a shorter array throws here, and index 1 is not read.
		String[] values = getIntent().getStringArrayExtra("AboutBusiness");
		titleView.setText(values[0]);
		currentUrl = values[2];

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.web_refresh_layout);
		refreshLayout.setTag(true);
		refreshLayout.setOnRefreshListener(this);
		loadingView = findViewById(R.id.web_loading_layout);
		errorView = findViewById(R.id.web_error_layout);
		findViewById(R.id.web_refresh_btn).setOnClickListener(new ActivityBackListener(this));

		webView = (MyWebView) findViewById(R.id.web_webview);
		// JavaScript must be on for the "javascript:" URLs built by invokeCallback to run.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ActivityWebViewClient(this));
		webView.setWebChromeClient(new ActivityChromeClient(this));
		webView.setScrollViewListener(new ScrollToggleListener(this));
		LogUtil.info(TAG, "url=" + currentUrl);
		// Called before loadUrl so the loading view is up and loadFailed is false before any
		// client callback fires.
		showLoading();
		webView.loadUrl(currentUrl);
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only 101 is handled here, after the base class has seen the message; every other code
		// falls through.
		switch (msg.what) {
		case 101:// 加载超时
			// The pending load is stopped before the error view replaces it, which leaves
			// loadFailed true.
			webView.stopLoading();
			showError();
			break;
		default:
			break;
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// The spinner is cleared at once instead of when the page finishes; reload reloads the
		// page currently shown.
		refreshLayout.setRefreshing(false);
		webView.reload();
	}

	/**
	 * Only one of the three areas is visible at a time; the refresh layout that holds the page
	 * stays hidden here as well.
	 */
	public void showLoading() {
		loadFailed = false;
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.GONE);
	}

	/**
	 * This mirrors showLoading: the error view is the only visible area and the failure flag is
	 * set.
	 */
	public void showError() {
		loadFailed = true;
		errorView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.GONE);
	}

	/**
	 * 把 result 交给网页的回调函数: callback('callbacktype', result)
	 */
	public void invokeCallback(String callback, String callbacktype, String result, WebView view) {
		// result is inserted unquoted, so it must already be a JavaScript expression; for example,
		// callback "cb", type "pay" and result {"ok":1} give javascript:cb('pay',{"ok":1}).
		view.loadUrl("javascript:" + callback + "('" + callbacktype + "'," + result + ")");
	}

	@Override
	protected void onDestroy() {
		// Clears the shared static UrlOpener.url and stops the timer so no scheduled task runs
		// after the activity is gone.
		UrlOpener.url = null;
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
