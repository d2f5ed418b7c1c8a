// Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface): nothing is pushed on this
// machine, so the device never registers and no notification extras are ever filled in.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
	private static final String TAG = "JPushInterface";

	/** Bundle keys under which a pushed notification would carry its texts. */
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_TITLE";

	private static boolean debugMode;

	/**
	 * Only logs, and only in debug mode; JPush's init starts its push service.
	 */
	public static void init(Context context) {
		if (debugMode)
			Log.d(TAG, "init: no push service on this machine");
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/** No registration ever happens here, so the id stays empty. */
	public static String getRegistrationID(Context context) {
		return "";
	}
}
