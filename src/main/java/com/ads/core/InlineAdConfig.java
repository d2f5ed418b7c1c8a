/*
 * Names an ApiBase request by key type "auto" and API path "/inline/ad_config"; the constructor
 * hands all three arguments to ApiBase unchanged.
 */
package com.ads.core;

import android.content.Context;

import java.util.Hashtable;

public class InlineAdConfig extends ApiBase {

	public InlineAdConfig(Context context,
			Hashtable<String, String> paramsOut,
			ResponseCallback responseCallback) {
		super(context, paramsOut, responseCallback);
	}

	@Override
	public String getKeyType() {
		return "auto";
	}

	@Override
	public String getApiPath() {
		return "/inline/ad_config";
	}

}
