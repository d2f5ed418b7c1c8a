/*
 * Names an ApiBase request by key type "uid" and API path "/user/month_calltime"; the constructor
 * hands all three arguments to ApiBase unchanged.
 */
package com.ads.core;

import android.content.Context;

import java.util.Hashtable;

public class MonthCallTime extends ApiBase {

	public MonthCallTime(Context context, Hashtable<String, String> paramsOut,
			ResponseCallback responseCallback) {
		super(context, paramsOut, responseCallback);
	}

	@Override
	public String getKeyType() {
		return "uid";
	}

	@Override
	public String getApiPath() {
		return "/user/month_calltime";
	}

}
