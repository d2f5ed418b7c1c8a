// Stand-in for the vendor start-up SDK (com.android.service.StartSDK): there is no vendor service on
// this machine, so registering the app does nothing.
package com.android.service;

import android.content.Context;

public class StartSDK {
	private static StartSDK instance;

	private StartSDK() {
	}

	public static synchronized StartSDK getInstance(Context context) {
		if (instance == null)
			instance = new StartSDK();
		return instance;
	}

	public void registerApp() {
	}
}
