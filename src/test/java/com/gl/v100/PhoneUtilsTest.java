/*
 * Checks that PhoneUtils accepts numbers written with a +86, 86 or 0086 prefix the same as bare
 * ones, and rejects numbers that are too short once the prefix is removed. A landline such as
 * 01012345678 passes as a phone number but not as a mobile, and getPhoneCarrier gives null for it.
 */
package com.gl.v100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneUtilsTest {

	@Test
	public void isValidPhoneNumberAcceptsPrefixedNumbers() {
		for (String n : new String[] { "13800138000", "+8613800138000", "8613800138000", "008613800138000", "01012345678" })
			assertTrue(n, PhoneUtils.isValidPhoneNumber(n));
		// After the prefix these leave 8 digits (1380013), 10 digits (1380013800) and, for
		// 0101234, only 7 digits in all.
		for (String n : new String[] { "+861380013", "861380013800", "0101234" })
			assertFalse(n, PhoneUtils.isValidPhoneNumber(n));
	}

	@Test
	public void isValidMobileNumberAcceptsPrefixedMobiles() {
		for (String n : new String[] { "15912345678", "+8615912345678", "8615912345678", "008615912345678" })
			assertTrue(n, PhoneUtils.isValidMobileNumber(n));
		// 12345678901 has eleven digits but still fails as a mobile.
		for (String n : new String[] { "01012345678", "1591234567", "12345678901" })
			assertFalse(n, PhoneUtils.isValidMobileNumber(n));
	}

	@Test
	public void getPhoneCarrierStripsThePrefix() {
		// Carrier names start with a dash; 86189 strips to 189, too short a number, so it gets
		// null like the landline.
		String[][] carriers = { { "13800138000", "-移动" }, { "+8613012345678", "-联通" }, { "8618912345678", "-电信" },
				{ "008615912345678", "-移动" }, { "01012345678", null }, { "86189", null } };
		for (String[] c : carriers)
			assertEquals(c[0], c[1], PhoneUtils.getPhoneCarrier(c[0]));
	}
}
