/*
 * Names an ApiBase request by key type "uid" and API path "/contacts/backup"; the constructor
 * hands all three arguments to ApiBase unchanged.
 */
package com.ads.core;

import android.content.Context;

import java.util.Hashtable;

public class ContactsBackup extends ApiBase {

	public ContactsBackup(Context context, Hashtable<String, String> paramsOut,
			ResponseCallback responseCallback) {
		super(context, paramsOut, responseCallback);
	}

	@Override
	public String getKeyType() {
		return "uid";
	}

	@Override
	public String getApiPath() {
		return "/contacts/backup";
	}

}
