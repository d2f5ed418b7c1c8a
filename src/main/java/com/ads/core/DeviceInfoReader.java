/*
 * Reports connectivity and builds a short device description from the active network. All checks
 * go through activeNetwork, and a missing service or no active network counts as offline.
 * getNetworkType reads the application-wide AppConfig.context rather than a passed context, so
 * that context must be set before it is called.
 */
package com.ads.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 读取网络状态与设备信息
 */
public class DeviceInfoReader {

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService may return null, which is treated the same as having no active network.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifi(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 当前网络类型: wifi / gprs / 3g / 4g, 无网络时为 none
	 */
	public static String getNetworkType() {
		NetworkInfo info = activeNetwork(AppConfig.context);
		if (info == null || !info.isConnected()) {
			return "none";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		// Mobile subtypes map to labels: the listed 2G types give "gprs" and LTE gives "4g". Every
		// other subtype, including unknown ones, falls through to "3g".
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "gprs";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4g";
		default:
			return "3g";
		}
	}

	/**
	 * 设备信息: 型号, 系统版本, 网络类型
	 */
	public static String read(Context context) {
		// The result has the form model,release,label, with fields joined by commas. For example,
		// with LTE active the last field is "4g".
		return Build.MODEL + "," + Build.VERSION.RELEASE + "," + getNetworkType();
	}
}
