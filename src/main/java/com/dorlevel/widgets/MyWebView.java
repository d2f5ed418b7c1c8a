/*
 * Extends the SDK WebView only to pass each scroll change on to an optional listener, after the
 * base class has handled it.
 */
package com.dorlevel.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 WebView that reports its scrolling to a ScrollViewListener (pull-to-refresh only at the top).
 */
public class MyWebView extends WebView {

	public interface ScrollViewListener {
		void onScrollChanged(WebView scrollView, int x, int y, int oldx, int oldy);
	}

	private ScrollViewListener scrollViewListener;

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener scrollViewListener) {
		this.scrollViewListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		// With no listener set, scrolling behaves exactly as in the base view. The listener
		// receives this view together with the new and old offsets.
		if (scrollViewListener != null) {
			scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
}
