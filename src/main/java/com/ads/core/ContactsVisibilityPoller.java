/*
 * Background loop that, every 100 ms while ContactCache.running is true, posts message 100 to the
 * fragment's handler whenever the loading view exists and is not visible, then posts 101 once the
 * flag turns false.
 */
package com.ads.core;

import android.view.View;

import com.dorlevel.fragment.CzContactsFrament;

public class ContactsVisibilityPoller implements Runnable {

	CzContactsFrament contactsFragment;
	public ContactsVisibilityPoller(CzContactsFrament contactsFragment) {
		this.contactsFragment = contactsFragment;
	}
	@Override
	public void run() {
		while (ContactCache.running) {
			try {
				if (CzContactsFrament.getLoadingView(contactsFragment) != null
						&& CzContactsFrament.getLoadingView(contactsFragment)
								.getVisibility() != View.VISIBLE) {
					CzContactsFrament.getMessageHandler(contactsFragment).sendEmptyMessage(100);
				}
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		CzContactsFrament.getMessageHandler(contactsFragment).sendEmptyMessage(101);
	}
}
