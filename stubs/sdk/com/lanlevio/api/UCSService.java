// Stand-in for the UCS VoIP cloud SDK's call service (com.lanlevio.api.UCSService): no audio engine
// to start; it is connected while UCSManager is.
package com.lanlevio.api;

import android.content.Context;

import com.yzxtcp.UCSManager;

public class UCSService {
	private static Context appContext;

	public static void init(Context context, boolean isOpenLog) {
		appContext = context.getApplicationContext();
	}

	public static boolean isConnected() {
		return UCSManager.isConnect();
	}
}
