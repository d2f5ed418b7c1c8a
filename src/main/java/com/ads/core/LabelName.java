/*
 * Holds a label and name pair. fromJson reads the label from the key "lable" and the name from
 * "name", leaving a field null when its key is absent. It returns null when a JSONException is
 * thrown.
 */
package com.ads.core;

import org.json.JSONException;
import org.json.JSONObject;

public class LabelName {
	public String label;
	public String name;

	public LabelName() {

	}

	public LabelName(String label, String name) {
		this.label = label;
		this.name = name;

	}

	public static LabelName fromJson(JSONObject json) {
		LabelName base = null;
		String label = null;
		String name = null;
		
		try {
			if (json.has("lable")) {
				label = json.getString("lable");
			}

			if (json.has("name")) {
				name = json.getString("name");
			}

			base = new LabelName(label, name);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return base;
	}
}
