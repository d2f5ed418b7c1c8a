package com.gl.v100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneUtilsTest {

	@Test
	public void isValidPhoneNumberAcceptsPrefixedNumbers() {
		assertTrue(PhoneUtils.isValidPhoneNumber("13800138000"));
		assertTrue(PhoneUtils.isValidPhoneNumber("+8613800138000"));
		assertTrue(PhoneUtils.isValidPhoneNumber("8613800138000"));
		assertTrue(PhoneUtils.isValidPhoneNumber("008613800138000"));
		assertTrue(PhoneUtils.isValidPhoneNumber("01012345678"));
		assertFalse(PhoneUtils.isValidPhoneNumber("+861380013"));
		assertFalse(PhoneUtils.isValidPhoneNumber("861380013800"));
		assertFalse(PhoneUtils.isValidPhoneNumber("0101234"));
	}

	@Test
	public void isValidMobileNumberAcceptsPrefixedMobiles() {
		assertTrue(PhoneUtils.isValidMobileNumber("15912345678"));
		assertTrue(PhoneUtils.isValidMobileNumber("+8615912345678"));
		assertTrue(PhoneUtils.isValidMobileNumber("8615912345678"));
		assertTrue(PhoneUtils.isValidMobileNumber("008615912345678"));
		assertFalse(PhoneUtils.isValidMobileNumber("01012345678"));
		assertFalse(PhoneUtils.isValidMobileNumber("1591234567"));
		assertFalse(PhoneUtils.isValidMobileNumber("12345678901"));
	}

	@Test
	public void getPhoneCarrierStripsThePrefix() {
		assertEquals("-移动", PhoneUtils.getPhoneCarrier("13800138000"));
		assertEquals("-联通", PhoneUtils.getPhoneCarrier("+8613012345678"));
		assertEquals("-电信", PhoneUtils.getPhoneCarrier("8618912345678"));
		assertEquals("-移动", PhoneUtils.getPhoneCarrier("008615912345678"));
		assertNull(PhoneUtils.getPhoneCarrier("01012345678"));
		assertNull(PhoneUtils.getPhoneCarrier("86189"));
	}
}
