/*
 * Produces the MD5 digest of text or bytes as 32 uppercase hex characters. A failure prints the
 * error and returns an empty string.
 */
package com.ads.core;

import java.security.MessageDigest;

/**
 * MD5 摘要(大写十六进制), 用于登录密码和微信支付签名
 */
public class PasswordEncoder {

	public static String encode(String text) {
		// The string form uses the platform default charset for its bytes.
		return encode(text.getBytes());
	}

	public static String encode(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
