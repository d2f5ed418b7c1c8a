/*
 * Names an ApiBase request by key type "key" and API path "/account/cb_reg_check_code"; the
 * constructor hands all three arguments to ApiBase unchanged.
 */
package com.ads.core;

import android.content.Context;

import java.util.Hashtable;

public class RegCheckCode extends ApiBase {

	public RegCheckCode(Context context, Hashtable<String, String> paramsOut,
			ResponseCallback responseCallback) {
		super(context, paramsOut, responseCallback);
	}

	@Override
	public String getKeyType() {
		return "key";
	}

	@Override
	public String getApiPath() {
		return "/account/cb_reg_check_code";
	}

}
