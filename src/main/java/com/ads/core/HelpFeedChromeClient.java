/*
 * Chrome client for the help and feedback page. It fills the activity's title view with the web
 * page title only while that view is empty, so a title the activity has already set is kept.
 */
package com.ads.core;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dorlevel.me.CzHelpFeedActivity;

/**
 * 标题为空时使用网页标题.
 */
public class HelpFeedChromeClient extends WebChromeClient {

    final CzHelpFeedActivity activity;

    public HelpFeedChromeClient(CzHelpFeedActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Example: if the activity set "Help", later page titles are ignored. If the view is
        // blank, the first reported title is shown, and because it is then non-empty it blocks
        // later updates.
        if (TextUtils.isEmpty(CzHelpFeedActivity.getTitleView(activity).getText().toString())) {
            CzHelpFeedActivity.getTitleView(activity).setText(title);
        }
    }

    /**
     * The empty override means progress updates have no visible effect.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

}
