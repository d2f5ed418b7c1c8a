/*
 * Names an ApiBase request by key type "auto" and API path "/config/update"; the constructor hands
 * its arguments to ApiBase unchanged.
 */
package com.ads.core;

import android.content.Context;

import java.util.Hashtable;

public class UpdateConfig extends ApiBase {

	public UpdateConfig(Context context, Hashtable<String, String> paramsOut,
			ResponseCallback responseCallback) {
		super(context, paramsOut, responseCallback);
	}

	@Override
	public String getKeyType() {
		return "auto";
	}

	@Override
	public String getApiPath() {
		return "/config/update";
	}
}
