/*
 * Wraps Android Base64 with NO_WRAP so encoded text has no line breaks. decode uses the same flag.
 */
package com.ads.core;

import android.util.Base64;

/**
 * 通讯录备份上传/下载内容的编码 (Base64, 无换行)
 */
public class EncodeUtil {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String data) {
		return Base64.decode(data, Base64.NO_WRAP);
	}
}
