/*
 * Intercepts URL loads on the help page. Each URL is first decoded with UrlOpener.decode. A URL
 * starting with AppConfig.schemePrefix plus "finish" closes the activity, any other
 * scheme-prefixed URL is passed to UrlOpener.open, and every other URL falls through to the
 * default WebViewClient handling. A load error blanks the web view.
 */
package com.ads.core;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlevel.me.CzHelpFeedActivity;


/**
 * 帮助反馈页面的WebViewClient.
 */
public class HelpFeedWebViewClient extends WebViewClient {

    final CzHelpFeedActivity activity;

    public HelpFeedWebViewClient(CzHelpFeedActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 默认处理会取消加载
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // isContr stays true in both app-scheme branches, which tells the WebView the host has
        // handled the URL and must not load it itself.
        boolean isContr = true;
        // The prefix tests run on the decoded form, while the default handling below still
        // receives the original url.
        String decodedUrl = UrlOpener.decode(url);
        // The "finish" test must come before the general prefix test, because such URLs also start
        // with schemePrefix.
        if (decodedUrl.startsWith(AppConfig.schemePrefix + "finish")) {
            CzHelpFeedActivity.getWebView(activity).stopLoading();
            activity.finish();
        } else if (decodedUrl.startsWith(AppConfig.schemePrefix)) {
            UrlOpener.open(decodedUrl, CzHelpFeedActivity.getContext(activity), 0,
                    null);
            // Loading is stopped after the hand-off, so the web view does not go on with the
            // scheme URL.
            CzHelpFeedActivity.getWebView(activity).stopLoading();
        } else {
            // The base WebViewClient returns false here, so the WebView loads ordinary web URLs
            // itself.
            isContr = super.shouldOverrideUrlLoading(view, url);
        }

        return isContr;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // On any load error the current content is cleared, whatever the errorCode.
        CzHelpFeedActivity.getWebView(activity).clearView();
    }

}
