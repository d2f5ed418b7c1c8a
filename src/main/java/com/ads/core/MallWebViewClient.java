/*
 * Drives page loading in the mall fragment's WebView, mirroring the activity client. Page start
 * records the URL, shows loading and arms a timeout, and errors store the failing URL so its
 * restart is skipped. tel: links open a dial-choice dialog, and app-scheme URLs open through
 * UrlOpener. A finish URL only stops loading, there is no contact-history route, and page finish
 * shows the WebView and posts message 66 after one second instead of counting finishes.
 */
package com.ads.core;

import android.graphics.Bitmap;
import android.view.View;

import com.dorlevel.html.CzMallFragment;
import com.quadalor.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Timer;

public class MallWebViewClient extends WebViewClient {
	final CzMallFragment fragment;
	public MallWebViewClient(CzMallFragment fragment){
		super();
		this.fragment = fragment;
	}
	/**
	 * 请求网页错误回调函数
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl){
		LogUtil.info("WeiViewActivity", "onReceivedError方法被执行了参数：errorCode="+errorCode
				+ "参数：description="+description + "参数：failingUrl="+failingUrl);
		fragment.showError();
		// The stored URL lets onPageStarted skip a restart of the failed page, so the error view
		// stays.
		CzMallFragment.setErrorUrl(fragment, failingUrl);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap bitmap){
		LogUtil.info("WeiViewActivity", "onPageStarted方法被执行了参数：url="+url+",Bitmap="+bitmap+
				 "errorUrl="+CzMallFragment.getErrorUrl(fragment));
		// errorUrl must be non-null. An equal URL returns before the loading state or the timer
		// change.
		if(CzMallFragment.getErrorUrl(fragment).equals(url)){
			return;
		}
		CzMallFragment.setCurrentUrl(fragment, url);
		fragment.showLoading();
		// 重定向时上一个计时器还在, 先取消, 否则它会误报超时
		if(CzMallFragment.getTimer(fragment) != null){
			CzMallFragment.getTimer(fragment).cancel();
		}
		// The timer is replaced because a cancelled Timer cannot take new tasks; the timeout delay
		// is in milliseconds.
		CzMallFragment.setTimer(fragment, new Timer());
		// 加载超时后通知界面
		MallTimeoutTask timeoutTask = new MallTimeoutTask(this);
		CzMallFragment.getTimer(fragment).schedule(timeoutTask,
				CzMallFragment.getTimeout(fragment));
		super.onPageStarted(view, url, bitmap);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url){
		boolean isContinue = false;
		LogUtil.info("WeiViewActivity", "shouldOverrideUrlLoading方法被执行了参数：url="+url);
		if(url.startsWith("tel:")){
			fragment.webView.stopLoading();
			DialogManager.getInstance().showDialog(
					CzMallFragment.getHostContext(fragment),
					AppConfig.context.getString(R.string.prompt),
					"您可以选择" + AppConfig.brandName + "网络电话或本地手机拨打",
					AppConfig.brandName + "拨打", "手机拨打", new MallDialListener(this, url),
					new MallSmsListener(this, url));
			isContinue =  true;
		}else{
				String decodedUrl = UrlOpener.decode(url);
				if(decodedUrl.startsWith(AppConfig.schemePrefix + "finish")){
					fragment.webView.stopLoading();
					// Returning true keeps the WebView from loading the URL; unlike the activity,
					// the fragment itself stays open.
					isContinue =  true;
				}else if(decodedUrl.startsWith(AppConfig.schemePrefix)){
					UrlOpener.open(decodedUrl, CzMallFragment.getHostContext(fragment), 0, null);
					fragment.webView.stopLoading();
					isContinue =  true;
				}else{
					// Ordinary web URLs defer to the base client's decision.
					isContinue =  super.shouldOverrideUrlLoading(view, url);
				}
		}
		return isContinue;
	}
	@Override
	public void onPageFinished(WebView view, String url){
		LogUtil.verbose("WeiViewActivity", "webview_onPageFinished,URL:" + url + ","
				+ "newProgress" + fragment.webView.getProgress());
		fragment.webView.setVisibility(View.VISIBLE);
		CzMallFragment.getHandler(fragment).sendEmptyMessageDelayed(66, 1000);
		super.onPageFinished(view, url);
	}
	
	@Override
	public void onReceivedSslError(WebView phoneWebView, SslErrorHandler handler, SslError error) {
	    // 证书错误时不继续加载
	    super.onReceivedSslError(phoneWebView, handler, error);
	}

}
