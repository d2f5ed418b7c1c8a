/*
 * Looks up, for a phone number, the carrier name and the matching local contact name. Both methods
 * return an empty string instead of null when nothing is found.
 */
package com.ads.core;

import android.content.Context;
import android.text.TextUtils;

import com.dorlevel.item.CzContactItem;
import com.gl.v100.PhoneUtils;

/**
 * 号码归属地和联系人名字查询
 */
public class ContactResolver {

	/**
	 * 返回号码所属的运营商(移动/联通/电信), 查不到时返回 ""。
	 * 调用处的 boolean 参数都为 false, 此处不区分。
	 */
	public static String resolve(String number, boolean flag, Context context) {
		if (TextUtils.isEmpty(number)) {
			return "";
		}
		// Spaces and hyphens are stripped before the lookup, so "12 34-56" is looked up as
		// "123456". Hyphens are also removed from the returned carrier name.
		String carrier = PhoneUtils.getPhoneCarrier(number.replaceAll("[ -]", ""));
		return carrier == null ? "" : carrier.replace("-", "");
	}

	/**
	 * 返回号码在本机联系人里的名字, 不是联系人时返回 ""。
	 */
	public static String resolveContactName(String number, boolean flag, Context context) {
		CzContactItem contact = CallHelper.findContactByNumber(number);
		return contact == null ? "" : contact.name;
	}
}
