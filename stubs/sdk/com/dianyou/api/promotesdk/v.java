// Stand-in for the DianYou promotion SDK's log helper (com.dianyou.api.promotesdk.v): a printf-style
// debug log.
package com.dianyou.api.promotesdk;

import android.util.Log;

public class v {
	private static final String TAG = "dianyou";

	public static void a(String format, Object... args) {
		Log.d(TAG, String.format(format, args));
	}
}
