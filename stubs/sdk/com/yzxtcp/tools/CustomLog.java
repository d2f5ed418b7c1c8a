// Stand-in for the UCS VoIP cloud SDK's logger (com.yzxtcp.tools.CustomLog).
package com.yzxtcp.tools;

import android.util.Log;

public class CustomLog {
	private static final String TAG = "yzxtcp";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
