/*
 * Names an ApiBase request by key type "key" and API path "/user/query_user"; the constructor
 * hands its arguments to ApiBase unchanged.
 */
package com.ads.core;

import android.content.Context;

import java.util.Hashtable;

public class QueryUser extends ApiBase {

	public QueryUser(Context context, Hashtable<String, String> paramsOut,
			ResponseCallback responseCallback) {
		super(context, paramsOut, responseCallback);
	}

	@Override
	public String getKeyType() {
		return "key";
	}

	@Override
	public String getApiPath() {
		return "/user/query_user";
	}

}
