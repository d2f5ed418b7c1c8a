/*
 * On a click that is not a rapid repeat, shows the contacts loading view, requests permission when
 * READ_CONTACTS is not held, and starts loading contacts through ContactCache.
 */
package com.ads.core;

import android.view.View;

import com.dorlevel.fragment.CzContactsFrament;
import com.gl.v100.PhoneUtils;

public class ContactsPermissionClickListener implements View.OnClickListener {

	CzContactsFrament contactsFragment;
	public ContactsPermissionClickListener(CzContactsFrament contactsFragment) {
		this.contactsFragment = contactsFragment;
	}
	@Override
	public void onClick(View v) {
		if (!PhoneUtils.isRapidClick()) {
			CzContactsFrament.getLoadingView(contactsFragment).setVisibility(View.VISIBLE);
			if (!SdkInitializer.getInstance().hasPermission(contactsFragment.activity, "android.permission.READ_CONTACTS")) {
				SdkInitializer.getInstance().requestPermission(contactsFragment.getActivity());
			}
			// Runs right after the request without waiting for the user's answer, so loading
			// starts whether or not permission is granted.
			ContactCache.loadContacts(contactsFragment.activity);
		}
	}
}
