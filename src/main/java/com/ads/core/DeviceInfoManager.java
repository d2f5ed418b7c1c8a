/*
 * Keeps a lazily created shared instance. It stores the device model passed to setDeviceModel and
 * logs that value.
 */
package com.ads.core;

import android.content.Context;

/**
 * 设备信息
 */
public class DeviceInfoManager {

	private static DeviceInfoManager instance;
	private String deviceModel;

	public static synchronized DeviceInfoManager getInstance() {
		if (instance == null) {
			instance = new DeviceInfoManager();
		}
		return instance;
	}

	public void setDeviceModel(Context context, String deviceModel) {
		this.deviceModel = deviceModel;
		LogUtil.info("DeviceInfoManager", "deviceModel=" + deviceModel);
	}
}
