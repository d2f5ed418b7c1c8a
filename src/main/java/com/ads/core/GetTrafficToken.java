/*
 * Names an ApiBase request by key type "auto" and API path "/action/get_traffic_token"; the
 * constructor hands all three arguments to ApiBase unchanged.
 */
package com.ads.core;

import android.content.Context;

import java.util.Hashtable;

public class GetTrafficToken extends ApiBase {

	public GetTrafficToken(Context context, Hashtable<String, String> paramsOut,
			ResponseCallback responseCallback) {
		super(context, paramsOut, responseCallback);
	}

	@Override
	public String getKeyType() {
		return "auto";
	}

	@Override
	public String getApiPath() {
		return "/action/get_traffic_token";
	}
}
