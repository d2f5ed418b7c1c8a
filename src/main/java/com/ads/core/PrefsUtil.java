/*
 * Reads and writes settings in one private SharedPreferences file, named by PREFS_NAME, through
 * static helpers. Every getter takes a default (empty string, zero, or the one given), so callers
 * see null only if they pass it. Every setter calls commit, which writes synchronously and returns
 * only after the disk write, so calls on the main thread block until it finishes. Many methods are
 * aliases forwarding to the same core getters and setters. A key written through any of them reads
 * back through any other of the same type.
 */
package com.ads.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

/**
 * SharedPreferences 读写工具
 */
public class PrefsUtil {

	/**
	 * All keys share this one file. Renaming it would leave previously saved values behind in the
	 * old file.
	 */
	private static final String PREFS_NAME = "CzPrefs";

	/**
	 * These string values are the names stored on disk. Changing one loses the setting saved under
	 * the old name.
	 */
	public static final String CALL_LOG_ENABLED = "jkey_calllog_enabled";
	public static final String KEY_CALL_TYPE = "jkey_call_type";
	public static final String KEY_CALL_DEFAULT_TYPE = "jkey_call_default_type";
	public static final String KEY_SHOW_NETWORK_PROMPT = "jkey_show_network_prompt";
	public static final String KEY_LOGIN_LOADING = "jkey_login_loading";
	public static final String KEY_SPEAKER_ON = "jkey_speaker_on";
	public static final String KEY_RINGER_MODE = "jkey_ringer_mode";
	public static final String KEY_CALL_TONE = "jkey_call_tone";
	public static final String KEY_UCPAAS_IP = "jkey_ucpaas_ip";
	public static final String KEY_UCPAAS_PORT = "jkey_ucpaas_port";
	public static final String KEY_AD_TAB_URL = "jkey_ad_tab_url";
	public static final String KEY_SAVED_SETTING = "jkey_saved_setting";
	public static final String KEY_FORCE_LOGIN = "jkey_force_login";
	public static final String JKEY_HELP_CENTER_URL = "jkey_help_center_url";
	public static final String JKEY_QUERY_REMAIN_URL = "jkey_query_remain_url";
	public static final String JKEY_RECHARGE_NEW_URL = "jkey_recharge_new_url";
	public static final String VS_CHARGESRULE_URL = "jkey_chargesrule_url";

	/**
	 * 回拨记录等文件的存放目录
	 */
	public static final String STORAGE_DIR = Environment.getExternalStorageDirectory().getPath() + "/czcall";

	/**
	 * getSharedPreferences returns the same instance for a name within a process, so calling this
	 * on every access is cheap.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		return getString(context, key, "");
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	/**
	 * Reading a key with a different type than it was written with throws ClassCastException, so
	 * each key should keep one type.
	 */
	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static int getInt(Context context, String key) {
		// A missing int key reads as 0.
		return getIntOrDefault(context, key, 0);
	}

	public static int getIntOrDefault(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static void putLong(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}

	/**
	 * From here on, methods only forward to the core getString, getBoolean, putString, putBoolean
	 * and putInt and add no behavior.
	 */
	public static String getStringOrDefault(Context context, String key, String defValue) {
		return getString(context, key, defValue);
	}

	public static String getPref(Context context, String key) {
		return getString(context, key);
	}

	public static String getPref(Context context, String key, String defValue) {
		return getString(context, key, defValue);
	}

	public static boolean getPref(Context context, String key, boolean defValue) {
		return getBoolean(context, key, defValue);
	}

	public static void setPref(Context context, String key, boolean value) {
		putBoolean(context, key, value);
	}

	public static void setBoolean(Context context, String key, boolean value) {
		putBoolean(context, key, value);
	}

	public static void putValue(Context context, String key, String value) {
		putString(context, key, value);
	}

	public static void putValue(Context context, String key, boolean value) {
		putBoolean(context, key, value);
	}

	public static void setInt(Context context, String key, int value) {
		putInt(context, key, value);
	}

	public static void saveInt(Context context, String key, int value) {
		putInt(context, key, value);
	}
}
