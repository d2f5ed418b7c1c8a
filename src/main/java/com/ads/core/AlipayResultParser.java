/*
 * Splits a raw payment result on ";" and keeps the braced value of the part that starts with
 * "resultStatus"; the status stays null for null input or when no such part exists.
 */
package com.ads.core;

/**
 * 支付宝支付结果: 形如 resultStatus={9000};memo={...};result={...}, 取出 resultStatus
 */
public class AlipayResultParser {

	private String resultStatus;

	public AlipayResultParser(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus")) {
				resultStatus = getValue(resultParam, "resultStatus");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		// Takes the text after "key={" up to the last "}", so "resultStatus={9000}" gives "9000".
		return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
