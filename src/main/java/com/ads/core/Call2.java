package com.ads.core;

import android.content.Context;

import java.util.Hashtable;

/**
 * Request for "/call" with key type "uid"; arguments pass unchanged to ApiBase.
 */
public class Call2 extends ApiBase {

	public Call2(Context context, Hashtable<String, String> paramsOut,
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
