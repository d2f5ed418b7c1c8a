/*
 * Forwards each handler message to the contacts fragment's own handleMessage.
 */
package com.ads.core;

import android.os.Handler;
import android.os.Message;

import com.dorlevel.fragment.CzContactsFrament;

public class ContactsMessageCallback implements Handler.Callback {

	CzContactsFrament contactsFragment;
	public ContactsMessageCallback(CzContactsFrament contactsFragment) {
		this.contactsFragment = contactsFragment;
	}
	@Override
	public boolean handleMessage(Message msg) {
		contactsFragment.handleMessage(msg);
		// Returning false lets the Handler still run its own handleMessage after the fragment has
		// seen the message.
		return false;
	}
	
}
