/*
 * Bridges contact-loading, network and dial broadcasts to the contacts fragment by posting a
 * distinct empty message for each action to the fragment's static contactsHandler, which does the
 * actual UI work.
 */
package com.ads.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorlevel.fragment.CzContactsFrament;

public class ContactsActionReceiver extends BroadcastReceiver {

	CzContactsFrament contactsFragment;
	public ContactsActionReceiver(CzContactsFrament contactsFragment) {
		this.contactsFragment = contactsFragment;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// Runs before the action is read, so the loading view is hidden for every delivered
		// broadcast, including ones that match no branch below.
		CzContactsFrament.getLoadingView(contactsFragment).setVisibility(View.GONE);
		String action = intent.getAction();
		LogUtil.info(CzContactsFrament.getLogTag(contactsFragment),"mReceiver, action is " + action);
		// Success posts 0x00, failure 0x01, either network action 0x68 and the dial action 0x6b.
		if (AppConfig.ACTION_CONTACTS_SUCC.equals(action)) {
			CzContactsFrament.contactsHandler.sendEmptyMessage(0x00);
		} else if (AppConfig.ACTION_CONTACTS_FAIL.equals(action)) {
			CzContactsFrament.contactsHandler.sendEmptyMessage(0x01);
		} else if (action.equals("action_net_change")
				|| action.equals("action_no_network")) {
			CzContactsFrament.contactsHandler.sendEmptyMessage(0x68);
		} else if (action.equals(AppConfig.ACTION_DIAL_NUMBER)) {
			CzContactsFrament.contactsHandler.sendEmptyMessage(0x6b);
		}
	}
}
