package com.ads.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorlevel.html.CzWebViewActivity;
import com.gl.v100.PhoneUtils;

import org.json.JSONObject;

import java.net.URLDecoder;

/**
 * 打开链接: 应用内 scheme 链接、内置网页、系统浏览器
 */
public class UrlOpener {

	/**
	 * 最近一次在内置网页中打开的地址
	 */
	public static String url;

	/**
	 * 解码链接; % 后不是两位十六进制数的链接按原样返回
	 */
	static String decode(String link) {
		try {
			return URLDecoder.decode(link);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return link;
		}
	}

	/**
	 * scheme 链接: &lt;scheme&gt;://链接编号, 或 &lt;scheme&gt;://business?param={"type":链接编号, ...};
	 * http(s) 地址用内置网页打开
	 */
	public static void open(String link, Context context, int flag, Object value) {
		if (link.startsWith("http://") || link.startsWith("https://")) {
			openUrlWithTitle(link, "", context, value);
			return;
		}
		int index = link.indexOf("://");
		String path = index == -1 ? link : link.substring(index + 3);
		if (path.startsWith("business?param=")) {
			try {
				JSONObject json = new JSONObject(path.substring("business?param=".length()));
				PhoneUtils.openLink(context, JsonUtil.getString(json, "type"), json);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			PhoneUtils.openLink(context, path, value);
		}
	}

	/**
	 * 内置网页打开
	 */
	public static void openUrlWithTitle(String link, String title, Context context, Object value) {
		url = link;
		Intent intent = new Intent(context, CzWebViewActivity.class);
		intent.putExtra("AboutBusiness", new String[] { title, "", link });
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 系统浏览器打开
	 */
	public static void open(String link, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
