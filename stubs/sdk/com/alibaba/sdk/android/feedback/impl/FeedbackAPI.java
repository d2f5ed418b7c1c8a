// Stand-in for the Alibaba cloud feedback SDK (com.alibaba.sdk.android.feedback.impl.FeedbackAPI):
// there is no feedback service here; init only keeps the app key.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

public class FeedbackAPI {
	private static String appKey;

	public static void init(Application application, String key) {
		appKey = key;
	}
}
