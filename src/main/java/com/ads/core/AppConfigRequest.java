/*
 * Names the app-config endpoint; its "auto" key type makes ApiBase.getParams add the saved uid and
 * encoded password only when a user id is stored.
 */
package com.ads.core;

import android.content.Context;

import java.util.Hashtable;

/**
 * Request for "/config/app" with key type "auto"; arguments pass unchanged to ApiBase.
 */
public class AppConfigRequest extends ApiBase {

	public AppConfigRequest(Context context, Hashtable<String, String> paramsOut,
			ResponseCallback responseCallback) {
		super(context, paramsOut, responseCallback);
	}

	@Override
	public String getKeyType() {
		return "auto";
	}

	@Override
	public String getApiPath() {
		return "/config/app";
	}

}
