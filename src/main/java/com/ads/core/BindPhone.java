/*
 * Names an ApiBase request by key type "uid" and API path "/user/bind_phone"; the constructor
 * hands its arguments to ApiBase unchanged.
 */
package com.ads.core;

import android.content.Context;

import java.util.Hashtable;

public class BindPhone extends ApiBase {

	public BindPhone(Context context, Hashtable<String, String> paramsOut,
			ResponseCallback responseCallback) {
		super(context, paramsOut, responseCallback);
	}

	@Override
	public String getKeyType() {
		return "uid";
	}

	@Override
	public String getApiPath() {
		return "/user/bind_phone";
	}

}
