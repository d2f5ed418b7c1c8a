/*
 * Drives page loads in the found fragment's web view. onPageStarted arms a timeout on the
 * fragment's shared Timer for each new URL, FoundLoadTimeoutTask reports it, onPageFinished shows
 * the view and posts a delayed message, and onReceivedError records the failing URL.
 * shouldOverrideUrlLoading intercepts tel: links with a dial-choice dialog and app-scheme links,
 * leaving others to the default behaviour.
 */
package com.ads.core;

import android.graphics.Bitmap;
import android.view.View;

import com.dorlevel.html.CzFoundFragment;
import com.quadalor.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Timer;

public class FoundWebViewClient extends WebViewClient {

	CzFoundFragment foundFragment;
	public FoundWebViewClient(CzFoundFragment foundFragment) {
		this.foundFragment = foundFragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		LogUtil.verbose("WeiViewActivity", "webview_onPageFinished,URL:" + url + ",newProgress" + CzFoundFragment.getWebView(foundFragment).getProgress());
		CzFoundFragment.getWebView(foundFragment).setVisibility(View.VISIBLE);
		// Message 0x42 reaches the fragment's handler one second after the page finishes.
		CzFoundFragment.getHandler(foundFragment).sendEmptyMessageDelayed(0x42,1000);
		super.onPageFinished(view, url);
	}
	
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		super.onReceivedSslError(view, handler, error);
		// Cancelling makes the load stop on any certificate error instead of proceeding.
		handler.cancel();
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogUtil.info("WeiViewActivity","shouldOverrideUrlLoading方法被执行了参数：url=" + url);
		boolean override = true;
		if (url.startsWith("tel:")) {
			CzFoundFragment.getWebView(foundFragment).stopLoading();
			// The first button dials through TelDialClickListener, the second through
			// TelSmsClickListener; both receive the raw tel: URL.
			DialogManager.getInstance().showDialog(
					CzFoundFragment.getHostActivity(foundFragment),
							AppConfig.context.getString(R.string.prompt),
									"您可以选择" + AppConfig.brandName + "网络电话或本地手机拨打",
											AppConfig.brandName + "拨打", "手机拨打",
													new TelDialClickListener(this, url), new TelSmsClickListener(this, url));
										override = true;
			} else {
			// Only the decoded URL is matched against the app scheme; super still gets the
			// original.
			String newurl = UrlOpener.decode(url);
			// The finish form is tested first, since it also starts with the plain scheme prefix
			// and would otherwise be opened.
			if (newurl.startsWith(AppConfig.schemePrefix + "finish")) {
				CzFoundFragment.getWebView(foundFragment).stopLoading();
				override = true;
			} else if (newurl.startsWith(AppConfig.schemePrefix)) {
				UrlOpener.open(newurl, CzFoundFragment.getHostActivity(foundFragment), 0, null);
				CzFoundFragment.getWebView(foundFragment).stopLoading();
				override =  true;
			} else {
				override = super.shouldOverrideUrlLoading(view, url);
			}
		}
		return override;
	}

	@Override
	public void onPageStarted(WebView view, String loadurl, Bitmap favicon) {
		LogUtil.info("WeiViewActivity","onPageStarted方法被执行了参数：url=" + loadurl + ",Bitmap=" + favicon + "errorUrl=" + CzFoundFragment.getLastUrl(foundFragment));
		// A repeated start for the same URL does nothing, not even super; getLastUrl must not be
		// null.
		if(!CzFoundFragment.getLastUrl(foundFragment).equals(loadurl)){
			CzFoundFragment.setLastUrl(foundFragment, loadurl);
			foundFragment.resetLoadState();
			// 重定向时上一个计时器还在, 先取消, 否则它会误报超时
			if (CzFoundFragment.getTimer(foundFragment) != null) {
				CzFoundFragment.getTimer(foundFragment).cancel();
			}
			CzFoundFragment.setTimer(foundFragment, new Timer());
			FoundLoadTimeoutTask task = new FoundLoadTimeoutTask(this);
			CzFoundFragment.getTimer(foundFragment).schedule(task,CzFoundFragment.getTimeout(foundFragment));
			super.onPageStarted(view, loadurl, favicon);
		}
	}

	//网页加载碰到错误
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		LogUtil.info("WeiViewActivity","onReceivedError方法被执行了参数：errorCode=" + errorCode+ "参数：description=" + description+ "参数：failingUrl=" + failingUrl);
		foundFragment.reloadPageStopped();
		CzFoundFragment.setErrorUrl(foundFragment, failingUrl);
	}
}
