/*
 * Reads JSON fields with fallbacks instead of exceptions. Strings and raw values become "", ints
 * become 0, and nested objects become null.
 */
package com.ads.core;

import org.json.JSONObject;

/**
 * JSON 取值工具, 对象为空或字段不存在时返回默认值而不抛异常
 */
public class JsonUtil {

	public static String getString(JSONObject json, String key) {
		// isNull is true both for a missing key and an explicit JSON null, so both give "".
		if (json == null || json.isNull(key)) {
			return "";
		}
		return json.optString(key, "");
	}

	public static int getInt(JSONObject json, String key) {
		if (json == null) {
			return 0;
		}
		return json.optInt(key, 0);
	}

	public static JSONObject getJSONObject(JSONObject json, String key) {
		if (json == null) {
			return null;
		}
		return json.optJSONObject(key);
	}

	public static Object getJsonValue(JSONObject json, String key) {
		if (json == null || json.isNull(key)) {
			return "";
		}
		return json.opt(key);
	}
}
