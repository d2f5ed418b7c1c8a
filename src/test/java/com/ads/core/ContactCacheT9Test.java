package com.ads.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorlevel.item.CzContactItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactCacheT9Test {

	@Test
	public void findsContactByDigitsOfNameAndOfNumber() {
		CzContactItem contact = new CzContactItem();
		contact.name = "Li Lei";
		contact.number = "13800138000";
		contact.phoneNumbers.add("13800138000");
		ContactCache.contacts.add(contact);

		assertTrue(ContactCache.search("5453").contains(contact)); // L-i-L-e on the keypad
		assertTrue(ContactCache.search("0013").contains(contact));
		assertFalse(ContactCache.search("999").contains(contact));
	}
}
