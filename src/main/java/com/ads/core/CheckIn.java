/*
 * Names an ApiBase request by key type "uid" and API path "/check_in"; the constructor hands its
 * arguments to ApiBase unchanged.
 */
package com.ads.core;

import android.content.Context;

import java.util.Hashtable;

public class CheckIn extends ApiBase {

	public CheckIn(Context context, Hashtable<String, String> paramsOut,
			ResponseCallback responseCallback) {
		super(context, paramsOut, responseCallback);
	}

	@Override
	public String getKeyType() {
		return "uid";
	}

	@Override
	public String getApiPath() {
		return "/check_in";
	}
}
