/*
 * Names an ApiBase request by key type "key" and API path "/user/reset_pwd_check"; the constructor
 * hands all three arguments to ApiBase unchanged.
 */
package com.ads.core;

import android.content.Context;

import java.util.Hashtable;

public class ResetPwdCheck extends ApiBase {

	public ResetPwdCheck(Context context, Hashtable<String, String> paramsOut,
			ResponseCallback responseCallback) {
		super(context, paramsOut, responseCallback);
	}

	@Override
	public String getKeyType() {
		return "key";
	}

	@Override
	public String getApiPath() {
		return "/user/reset_pwd_check";
	}

}
