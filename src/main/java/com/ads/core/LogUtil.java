package com.ads.core;

import android.annotation.SuppressLint;
import android.util.Log;

/**
 * 日志打印类
 */
@SuppressLint("SimpleDateFormat")
public class LogUtil {

	/**
	 * 日志输出开关
	 */
	public static boolean enabled = true;

	/**
	 * 普通信息输出
	 *
	 * @param tag TAG
	 * @param msg 输出打内容
	 */
	public static void info(String tag, String msg) {
		// A null message is dropped rather than passed to Log, and nothing is written while
		// enabled is false.
		if (msg != null && enabled) {
			Log.i(tag, msg);
		}
	}

	/**
	 * 普通信息输出
	 *
	 * @param tag TAG
	 * @param msg 输出打内容
	 */
	public static void info(String tag, String msg, Throwable t) {
		// The throwable is logged only together with a non-null message.
		if (msg != null && enabled) {
			Log.i(tag, msg, t);
		}
	}

	/**
	 * 调试信息输出
	 *
	 * @param tag TAG
	 * @param msg 输出打内容
	 */
	public static void debug(String tag, String msg) {
		if (msg != null && enabled) {
			Log.d(tag, msg);
		}
	}

	/**
	 * 错误信息输出
	 *
	 * @param tag TAG
	 * @param msg 输出打内容
	 */
	public static void error(String tag, String msg) {
		if (msg != null && enabled) {
			Log.e(tag, msg);
		}
	}

	public static void error(String tag, String msg, Throwable t) {
		if (msg != null && enabled) {
			Log.e(tag, msg, t);
		}
	}

	/**
	 * 详细信息输出
	 *
	 * @param tag TAG
	 * @param msg 输出打内容
	 */
	public static void verbose(String tag, String msg) {
		if (msg != null && enabled) {
			Log.v(tag, msg);
		}
	}

	/**
	 * 警告信息输出
	 */
	public static void warn(String tag, String msg) {
		if (msg != null && enabled) {
			Log.w(tag, msg);
		}

	}

	/**
	 * Switches output for every tag at once, because enabled is a single static flag.
	 */
	public static void setEnabled(boolean enabled) {
		LogUtil.enabled = enabled;
	}

}
