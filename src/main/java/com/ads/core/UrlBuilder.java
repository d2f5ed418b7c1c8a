package com.ads.core;

import android.content.Context;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * 拼接 URL 参数
 */
public class UrlBuilder {

	/**
	 * 参数按名称排序, 值做 URL 编码: a=1&b=2
	 */
	public static String buildQuery(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			String value = entry.getValue() == null ? "" : entry.getValue();
			try {
				value = URLEncoder.encode(value, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			sb.append(entry.getKey()).append('=').append(value);
		}
		return sb.toString();
	}

	public static String build(TreeMap<String, String> params) {
		return "?" + buildQuery(params);
	}

	/**
	 * 按密钥类型签名: uid 用用户密码, key 用 AppConfig.KEY, auto 不签名
	 */
	public static String build(Context context, Map<String, String> params, String keyType) {
		String query = buildQuery(params);
		String key = null;
		if ("uid".equals(keyType)) {
			key = PrefsUtil.getString(context, "jkey_user_password");
		} else if ("key".equals(keyType)) {
			key = AppConfig.KEY;
		}
		if (key == null) {
			return "?" + query;
		}
		return "?" + query + "&sign=" + PasswordEncoder.encode(query + key);
	}
}
