/*
 * Names an ApiBase request by key type "key" and API path "/account/login"; the constructor hands
 * its arguments to ApiBase unchanged.
 */
package com.ads.core;

import android.content.Context;

import java.util.Hashtable;

public class Login extends ApiBase {

	public Login(Context context, Hashtable<String, String> paramsOut,
			ResponseCallback responseCallback) {
		super(context, paramsOut, responseCallback);
	}

	@Override
	public String getKeyType() {
		return "key";
	}

	@Override
	public String getApiPath() {
		return "/account/login";
	}

}
