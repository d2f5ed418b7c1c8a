package com.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lance.frame.util.Until;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

public class HttpUtil {
	public static String host = "http://203.0.113.10";
	public static String port = "9001";
	public static String url = "";
	
	public static  String imei;//imei
	public static String versionName ="";//应用版本
	public static String appName;//应用名称
	public static String packageName;//应用包名
    public static String appKey;//app_key
    public static int type = 0;

	/**
	 * Returns host and port joined by a colon with no trailing slash, so callers must start the
	 * appended path with "/".
	 */
	public static String getUrl() {
		return host+":"+port;
	}
	
	/**
	 * 
	 * @param context
	 * @param type  场景类型
	 */
	public static void PushData(Context context,int type) {
		PackageManager pm = context.getPackageManager();
		
		// These static fields are filled before the thread starts because requestTask reads them
		// instead of taking arguments. A second call overwrites them for any request not yet
		// built.
		url = getUrl()+"/sdk/PushData?";
		appKey = Until.getApplicationMetaData(context, "SqcpKey");
		imei = Until.getImeiInfo(context);
		packageName =  context.getPackageName();
		// If the lookup fails, versionName keeps its previous value, which is "" on the first
		// call.
		try {
			versionName =  pm.getPackageInfo(context.getPackageName(),
					0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		appName =context.getApplicationInfo().loadLabel(pm).toString();
		
		
		HttpUtil.type = type;
		new Thread(requestTask).start();
	}
	
	
	/**
	 * Runs on its own thread because network I/O through HttpURLConnection is not allowed on the
	 * main thread.
	 */
	static Runnable requestTask = new Runnable() {
		@Override
		public void run() {
			String params = "";

			params += "app_key=" + URLEncoder.encode(String.valueOf(appKey)) + "&";
			params += "imei=" + URLEncoder.encode(String.valueOf(imei)) + "&";// 手机imei码
			params += "p=" + URLEncoder.encode(String.valueOf(packageName)) + "&"; // 包名
			params += "v=" + URLEncoder.encode(String.valueOf(versionName)) + "&";// 应用版本
			params += "a=" + URLEncoder.encode(String.valueOf(appName)) + "&";// 应用名称
			// The last parameter has no trailing "&".
			params += "t=" + type;// 分场景

			// 尝试发送请求
			HttpURLConnection con = Until.getHttpURLConnection(url + params);
			// A null connection skips the request without any log.
			if (con != null) {
				try {
					String result = "";
					String temp;
					InputStream inputStream = con.getInputStream();
					InputStreamReader inputStreamReader = new InputStreamReader(
							inputStream);
					BufferedReader reader = new BufferedReader(
							inputStreamReader);
					while ((temp = reader.readLine()) != null) {
						result += temp;
					}
					reader.close();
					con.disconnect();
				} catch (IOException e2) {
					Log.d("getImsi", e2.toString());
					con.disconnect();
				}
			}
		}
	};

}
