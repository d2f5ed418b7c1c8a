/*
 * A single callback that receives a parsed JSON response and a Context.
 */
package com.ads.core;

import android.content.Context;

import org.json.JSONObject;

public interface ResponseCallback {
	public abstract boolean onResponse(JSONObject jsonObjectIn, Context context);
}
