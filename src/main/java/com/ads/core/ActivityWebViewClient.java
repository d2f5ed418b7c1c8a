/*
 * Drives page loading for the activity's WebView. Each page start records the URL, shows loading
 * and arms a timeout timer, and page finish cancels that timer and eventually reveals the content.
 * Errors record the failing URL so its restart is ignored. Navigation is intercepted for tel:
 * links, which get a choice-of-dial dialog, and for app-scheme URLs, which close the activity,
 * answer a contact callback, or open through UrlOpener.
 */
package com.ads.core;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.dorlevel.html.CzWebViewActivity;
import com.quadalor.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Timer;

import org.json.JSONObject;

public class ActivityWebViewClient extends WebViewClient {
	final CzWebViewActivity activity;
	public ActivityWebViewClient(CzWebViewActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	public void onPageFinished(WebView view, String url){
		LogUtil.verbose(CzWebViewActivity.getLogTag(), "webview_onPageFinished,URL:" + url + "," + 
				"newProgress" + activity.webView.getProgress());
		if(CzWebViewActivity.getTimer(activity) != null){
			CzWebViewActivity.getTimer(activity).cancel();
			CzWebViewActivity.getTimer(activity).purge();
		}
		// Content is revealed only from the third finish: counts 1 and 2 leave the loading view
		// up, and count 3 shows the refresh layout. The chrome client's 100% progress check can
		// reveal it earlier.
		activity.pageFinishedCount ++;
		if(activity.pageFinishedCount > 2){
			CzWebViewActivity.getRefreshLayout(activity).setVisibility(View.VISIBLE);
			CzWebViewActivity.getLoadingView(activity).setVisibility(View.GONE);
		}
		super.onPageFinished(view, url);
	}
	
	@Override
	public void onReceivedSslError(WebView phoneWebView, SslErrorHandler handler, SslError error) {
	    // 证书错误时不继续加载
	    super.onReceivedSslError(phoneWebView, handler, error);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url){
		boolean isContinue = false;
		LogUtil.info(CzWebViewActivity.getLogTag(), "shouldOverrideUrlLoading方法被执行了参数：url="+url);
		if(url.startsWith("tel:")){
			activity.webView.stopLoading();
			DialogManager.getInstance().showDialog(
					activity,
					AppConfig.context.getString(R.string.prompt),
					"您可以选择" + AppConfig.brandName + "网络电话或本地手机拨打",
					AppConfig.brandName + "拨打", "手机拨打", new ActivityDialListener(this, url),
					new ActivitySmsListener(this, url));
			// Returning true tells the WebView the URL was handled here and must not be loaded.
			isContinue =  true;
		}else{
				String decodedUrl = UrlOpener.decode(url);
				if(decodedUrl.startsWith(AppConfig.schemePrefix + "finish")){
					activity.webView.stopLoading();
						activity.finish();
					isContinue =  true;
				}else if(decodedUrl.indexOf("historycontact") != -1){
					JSONObject jsonObject = null;
					try {
						// Removing the business?param= prefix from the decoded URL leaves the JSON
						// payload with callback, callbacktype and num.
						jsonObject = new JSONObject(decodedUrl
										.replace(AppConfig.schemePrefix
												+ "business?param=", ""));
						// 通话记录只交给本应用服务器上的网页
						if(Uri.parse(ApiClient.getServerAddress(activity)).getHost()
								.equals(Uri.parse(view.getUrl()).getHost()))
						activity.invokeCallback(jsonObject.getString("callback"),
								jsonObject.getString("callbacktype"),
								ContactCache.lookup(CzWebViewActivity.getHostContext(activity),
										JsonUtil.getString(jsonObject, "num"), false), view);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// True is returned even when parsing fails or the hosts differ, so a
					// historycontact URL is never loaded as a page.
					isContinue = true;
				}else if(decodedUrl.startsWith(AppConfig.schemePrefix)){
					UrlOpener.open(decodedUrl,
							CzWebViewActivity.getHostContext(activity), 0, null);
					activity.webView.stopLoading();
					isContinue =  true;
				}else{
					// Ordinary web URLs defer to the base client's decision.
					isContinue =  super.shouldOverrideUrlLoading(view, url);
				}
		}
		return isContinue;
	}
	
	/**
	 * 请求网页错误回调函数
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl){
		LogUtil.info(CzWebViewActivity.getLogTag(), "onReceivedError方法被执行了参数：errorCode="+errorCode
				+ "参数：description="+description + "参数：failingUrl="+failingUrl);
		// The failing URL is stored so that onPageStarted can recognise a restart of the same URL
		// and leave the error view in place.
		activity.showError();
		CzWebViewActivity.setErrorUrl(activity, failingUrl);
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap bitmap){
		LogUtil.info(CzWebViewActivity.getLogTag(), "onPageStarted方法被执行了参数：url="+url+",Bitmap="+bitmap+
				 "errorUrl="+CzWebViewActivity.getErrorUrl(activity));
		// errorUrl must be non-null here. A start for the URL that just failed returns early, so
		// no loading view or timer replaces the error view.
		if(CzWebViewActivity.getErrorUrl(activity).equals(url)){
			return;
		}
		activity.showLoading();
		CzWebViewActivity.setCurrentUrl(activity, url);
		// 重定向时上一个计时器还在, 先取消, 否则它会误报超时
		if(CzWebViewActivity.getTimer(activity) != null){
			CzWebViewActivity.getTimer(activity).cancel();
		}
		// A fresh Timer is needed because a cancelled Timer cannot schedule again.
		CzWebViewActivity.setTimer(activity, new Timer());
		// 加载超时后通知界面
		ActivityTimeoutTask timeoutTask = new ActivityTimeoutTask(this);
		// The timeout is a delay in milliseconds, as Timer.schedule takes it; when it elapses,
		// ActivityTimeoutTask posts the timeout message.
		CzWebViewActivity.getTimer(activity).schedule(timeoutTask,
				CzWebViewActivity.getTimeout(activity));
		super.onPageStarted(view, url, bitmap);
	}
}
