/*
 * Holds a label and phone number pair. fromJson reads the label from the key "lable" and the
 * number from "phoneNumber", leaving a field null when its key is absent. It returns null when a
 * JSONException is thrown. getPhoneNumber simply returns the field.
 */
package com.ads.core;

import org.json.JSONException;
import org.json.JSONObject;

public class LabelPhone {
	public String label;
	public String phoneNumber;

	public LabelPhone() {

	}

	public LabelPhone(String label, String phoneNumber) {
		this.label = label;
		this.phoneNumber = phoneNumber;

	}

	public static LabelPhone fromJson(JSONObject json) {
		LabelPhone base = null;
		String label = null;
		String phoneNumber = null;
		try {
			if (json.has("lable")) {
				label = json.getString("lable");
			}

			if (json.has("phoneNumber")) {
				phoneNumber = json.getString("phoneNumber");
			}

			base = new LabelPhone(label, phoneNumber);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return base;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}
}
