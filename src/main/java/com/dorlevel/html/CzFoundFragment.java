package com.dorlevel.html;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ads.core.AdManager;
import com.ads.core.FoundPopAdClickListener;
import com.ads.core.FoundRefreshClickListener;
import com.ads.core.FoundScrollChangeListener;
import com.ads.core.FoundWebChromeClient;
import com.ads.core.FoundWebViewClient;
import com.ads.core.LogUtil;
import com.ads.core.PrefsUtil;
import com.dorlevel.item.CzAdConfigItem;
import com.dorlevel.widgets.MyWebView;
import com.quadalor.R;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 发现页: 打开服务器配置的发现地址 (JKEY_FOUND_URL), 下拉刷新, 加载超时, 悬浮广告
 */
public class CzFoundFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
	private String TAG = CzFoundFragment.class.getSimpleName();

	public TextView titleView;
	private Activity hostActivity;
	private MyWebView webView;
	private SwipeRefreshLayout refreshLayout;
	private View loadingView;
	private View errorLayout;
	private View popLayout;
	private ImageView popImage;
	private Handler handler;
	private Timer timer;
	private int timeout = 20000; // 加载超时(毫秒)
	private String url = "";
	private String lastUrl = "";
	private String errorUrl = "";

	public static SwipeRefreshLayout getRefreshLayout(CzFoundFragment f) {
		return f.refreshLayout;
	}

	public static Handler getHandler(CzFoundFragment f) {
		return f.handler;
	}

	public static Timer getTimer(CzFoundFragment f) {
		return f.timer;
	}

	public static void setTimer(CzFoundFragment f, Timer timer) {
		f.timer = timer;
	}

	public static int getTimeout(CzFoundFragment f) {
		return f.timeout;
	}

	public static Activity getHostActivity(CzFoundFragment f) {
		return f.hostActivity;
	}

	public static String getLastUrl(CzFoundFragment f) {
		return f.lastUrl;
	}

	public static void setLastUrl(CzFoundFragment f, String url) {
		f.lastUrl = url;
	}

	public static void setErrorUrl(CzFoundFragment f, String url) {
		f.errorUrl = url;
	}

	public static MyWebView getWebView(CzFoundFragment f) {
		return f.webView;
	}

	public static String getUrl(CzFoundFragment f) {
		return f.url;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		hostActivity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cz_found_layout, container, false);
		titleView = (TextView) view.findViewById(R.id.found_title);
		loadingView = view.findViewById(R.id.found_loading);
		errorLayout = view.findViewById(R.id.found_error_layout);
		popLayout = view.findViewById(R.id.found_pop_ll);
		popImage = (ImageView) view.findViewById(R.id.found_pop_img);
		view.findViewById(R.id.found_close_img).setOnClickListener(this);
		view.findViewById(R.id.found_refresh_btn).setOnClickListener(new FoundRefreshClickListener(this));
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.found_refresh_layout);
		refreshLayout.setTag(true);
		refreshLayout.setOnRefreshListener(this);
		webView = (MyWebView) view.findViewById(R.id.found_webview);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		handler = new FoundHandler();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new FoundWebViewClient(this));
		webView.setWebChromeClient(new FoundWebChromeClient(this));
		webView.setScrollViewListener(new FoundScrollChangeListener(this));
		url = PrefsUtil.getString(hostActivity, "JKEY_FOUND_URL");
		LogUtil.info(TAG, "found url: " + url);
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	/**
	 * 开始加载: 显示加载中, 隐藏错误页
	 */
	public void resetLoadState() {
		loadingView.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
	}

	/**
	 * 加载失败或超时: 停止加载, 显示错误页和刷新按钮
	 */
	public void reloadPageStopped() {
		webView.stopLoading();
		loadingView.setVisibility(View.GONE);
		refreshLayout.setRefreshing(false);
		errorLayout.setVisibility(View.VISIBLE);
		lastUrl = "";
	}

	/**
	 * 发现页悬浮广告 (类型 pop 的第一条)
	 */
	public void loadAds(String json) throws Exception {
		ArrayList<CzAdConfigItem> adItems = AdManager.getInstance().parseAdItems(json);
		for (CzAdConfigItem item : adItems) {
			if ("pop".equals(item.c)) {
				if (PrefsUtil.getBoolean(hostActivity, "JKEY_DIALPOP_SHOW", true)) {
					popLayout.setVisibility(View.VISIBLE);
					AdManager.getInstance().loadAdImage(hostActivity, popImage, item.b);
					popLayout.setOnClickListener(new FoundPopAdClickListener(this, hostActivity, item, popLayout));
				}
				break;
			}
		}
	}

	@Override
	public void onRefresh() {
		lastUrl = "";
		webView.loadUrl(TextUtils.isEmpty(errorUrl) ? url : errorUrl);
		errorUrl = "";
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.found_close_img) {
			popLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}

	class FoundHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101:
				// 加载超时
				reloadPageStopped();
				break;
			case 0x42:
				// 网页加载完成
				if (timer != null) {
					timer.cancel();
				}
				loadingView.setVisibility(View.GONE);
				refreshLayout.setRefreshing(false);
				break;
			default:
				break;
			}
		}
	}
}
