/*
 * Holds a label and URL pair. fromJson reads the label from the key "lable" and the URL from
 * "url", leaving a field null when its key is absent. It returns null when a JSONException is
 * thrown.
 */
package com.ads.core;

import org.json.JSONException;
import org.json.JSONObject;

public class LabelUrl {
	public String label;
	public String url;

	public LabelUrl() {

	}

	public LabelUrl(String label, String url) {
		this.label = label;
		this.url = url;

	}

	public static LabelUrl fromJson(JSONObject json) {
		LabelUrl base = null;
		String label = null;
		String url = null;

		try {
			if (json.has("lable")) {
				label = json.getString("lable");
			}

			if (json.has("url")) {
				url = json.getString("url");
			}

			base = new LabelUrl(label, url);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return base;
	}
}
