/*
 * Names the /call endpoint with key type "uid", so ApiBase.getParams always adds the saved uid and
 * encoded password to the caller's parameters.
 */
package com.ads.core;

import android.content.Context;

import java.util.Hashtable;

/**
 * Request for "/call" with key type "uid"; arguments pass unchanged to ApiBase.
 */
public class CallBackRequest extends ApiBase {

	public CallBackRequest(Context context, Hashtable<String, String> paramsOut,
			ResponseCallback responseCallback) {
		super(context, paramsOut, responseCallback);
	}

	@Override
	public String getKeyType() {
		return "uid";
	}

	@Override
	public String getApiPath() {
		return "/call";
	}

}
