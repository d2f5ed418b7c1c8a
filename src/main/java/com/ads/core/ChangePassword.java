/*
 * Names an ApiBase request by key type "uid" and API path "/user/change_pwd"; the constructor
 * hands all three arguments to ApiBase unchanged.
 */
package com.ads.core;

import android.content.Context;

import java.util.Hashtable;

public class ChangePassword extends ApiBase{
	public ChangePassword(Context context,
			Hashtable<String, String> paramsOut,
			ResponseCallback responseCallback) {
		super(context, paramsOut, responseCallback);
	}
	
	@Override
	public String getKeyType() {
		return "uid";
	}

	@Override
	public String getApiPath() {
		return "/user/change_pwd";
	}
}
