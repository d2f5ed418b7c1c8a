/*
 * Holds compile-time constants (package name, broadcast actions, schemes, share settings) and
 * mutable statics that are set at run time and read across the app as global state.
 */
package com.ads.core;

import android.content.Context;

/**
 * 应用配置: 品牌、包名、广播、scheme 等全局常量与运行时设置
 */
public class AppConfig {

	/**
	 * 应用上下文, CzApplication.onCreate 中赋值
	 */
	public static Context context;

	/**
	 * 包名, 与 AndroidManifest 中的 package 一致
	 */
	public static final String packageName = "com.skycall.oem";

	/**
	 * 广播 action 前缀
	 */
	public static final String ACTION_PREFIX = packageName;

	/**
	 * 品牌名称
	 */
	public static final String brandName = "本应用";

	/**
	 * 品牌编号、应用编号、sid 前缀
	 */
	public static final String brandId = "kc";
	public static final String appCode = "kc";
	public static final String sidPrefix = "kc";

	/**
	 * 应用版本, SplashActivity 中赋值
	 */
	public static String versionName = "";

	/**
	 * 应用变体("4g"/"3g"), 决定广告位 scheme
	 */
	public static String appVariant = "";
	/**
	 * Not final, so it can be replaced at run time together with appVariant.
	 */
	public static String adSpaceScheme = "adspace://";

	/**
	 * 网页与应用交互的 scheme 前缀
	 */
	public static final String schemePrefix = "czapp://";

	/**
	 * 注册/重置密码和微信支付密钥的加密密钥
	 */
	public static final String KEY = "cz8a2f6d";

	/**
	 * 默认呼叫方式: 0回拨 1直拨 2智能 3每次询问
	 */
	public static final String DEFAULT_CALL_TYPE = "2";

	/**
	 * 插件下载目录
	 */
	public static final String PLUGIN_DIR = "plugins";

	/**
	 * 通话记录 ContentProvider 的 authority 及其变化广播
	 */
	public static final String contentAuthority = packageName + ".callhistory";
	/**
	 * Built from contentAuthority and ACTION_PREFIX, so both follow packageName. ContactCache
	 * builds its call history URI from contentAuthority, so CallHistoryProvider has to be
	 * registered under that same authority.
	 */
	public static final String callLogUpdateAction = ACTION_PREFIX + ".calllog_update";

	/**
	 * With the prefix these become strings such as "com.skycall.oem.contacts_succ"; ContactCache
	 * broadcasts these two actions after each contacts load.
	 */
	public static final String ACTION_CONTACTS_SUCC = ACTION_PREFIX + ".contacts_succ";
	public static final String ACTION_CONTACTS_FAIL = ACTION_PREFIX + ".contacts_fail";
	/**
	 * These two have no prefix, so they stay the same strings whatever the package name is.
	 */
	public static final String ACTION_DIAL_NUMBER = "action_dial_phone";
	public static final String ACTION_LOADCALLLOG_SUCC = "action_loadcalllog_succ";
	public static final String ACTION_LOGIN_OK = ACTION_PREFIX + ".login_ok";
	public static final String ACTION_LOGIN_FAIL = ACTION_PREFIX + ".login_fail";
	public static final String ACTION_LOGIN_ING = ACTION_PREFIX + ".login_ing";
	public static final String ACTION_LOGIN_CLEAR = ACTION_PREFIX + ".login_clear";

	/**
	 * 分享配置
	 */
	public static final String defaultShareTitle = "一起来打免费电话吧";
	public static final String inviteBaseUrl = "http://127.0.0.1/invite";
	public static final String qqAppId = "100000000";
	public static final String wxAppId = "wx0000000000000000";

	/**
	 * config.properties 与服务器下发的运行时设置
	 */
	public static boolean hideBalance = false;
	public static boolean showWechatContact = true;
	public static String inviteCount = "5";
	public static String savedSetting = "";

	/**
	 * 打开主界面后是否跳转到发现页
	 */
	public static boolean tabJumpPending = false;
}
