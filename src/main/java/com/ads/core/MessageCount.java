/*
 * Names an ApiBase request by key type "uid" and API path "/rnms/msg_num"; the constructor hands
 * its arguments to ApiBase unchanged.
 */
package com.ads.core;

import android.content.Context;

import java.util.Hashtable;

public class MessageCount extends ApiBase{

	public MessageCount(Context context, Hashtable<String, String> paramsOut,
			ResponseCallback responseCallback) {
		super(context, paramsOut, responseCallback);
	}

	@Override
	public String getKeyType() {
		return "uid";
	}

	@Override
	public String getApiPath() {
		return "/rnms/msg_num";
	}
}
