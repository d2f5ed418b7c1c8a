/*
 * Load listener for the promotion SDK. It keeps the application object it was created with.
 */
package com.ads.core;

import com.dianyou.api.promotesdk.DYSDKLoadListener;
import com.dorlevel.application.CzApplication;

/**
 * 点游SDK加载监听
 */
public class SdkLoadListener implements DYSDKLoadListener {

	final CzApplication application;

	public SdkLoadListener(CzApplication application) {
		this.application = application;
	}
}
