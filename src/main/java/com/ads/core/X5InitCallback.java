package com.ads.core;

import com.dorlevel.application.CzApplication;
import com.tencent.smtt.sdk.QbSdk;

/**
 * X5内核初始化回调
 */
public class X5InitCallback implements QbSdk.PreInitCallback {

	final CzApplication application;

	public X5InitCallback(CzApplication application) {
		this.application = application;
	}

	@Override
	public void onViewInitFinished(boolean success) {
		// success 为 false 时使用系统内核
		LogUtil.info("X5", "onViewInitFinished is " + success);
	}

	@Override
	public void onCoreInitFinished() {
		LogUtil.info("X5", "onCoreInitFinished");
	}
}
