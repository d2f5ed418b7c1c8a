/*
 * Reacts to dial-page broadcasts for the dial fragment. A dial request validates the typed number,
 * shows an invalid-number toast on failure, and then asks for the input to be cleared by
 * broadcast; call-log and login broadcasts post messages to the fragment's handler, a login clear
 * first emptying the cached search results and call logs.
 */
package com.ads.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorlevel.fragment.CzDialFragment;
import com.dorlevel.item.CzContactItem;
import com.quadalor.R;
import com.umeng.analytics.MobclickAgent;
import com.gl.v100.PhoneUtils;

public class DialActionReceiver extends BroadcastReceiver {

	CzDialFragment dialFragment;
	public DialActionReceiver(CzDialFragment dialFragment) {
		this.dialFragment = dialFragment;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (!TextUtils.isEmpty(action)) {
			if (action.equals(AppConfig.ACTION_DIAL_NUMBER)) {
				String number = CzDialFragment.getCurrentDialNumber(dialFragment);
				// Checked on the raw number before trimming: "12" or "*21#" shows the toast, while
				// an empty number returns silently.
				if (number.length() < 3 || number.contains("*")
						|| number.contains("#")) {
					if (number.length() > 0) {
						Toast.makeText(
								dialFragment.activity,
								CzDialFragment.getFragmentResources(dialFragment).getString(R.string.invalide_phone), Toast.LENGTH_SHORT)
								.show();
					}
				} else if (number.contains("+") && number.indexOf("+") > 0) {
					// A plus sign anywhere but first is rejected, so "+123" passes this test but
					// "12+3" does not.
					Toast.makeText(dialFragment.activity,
							CzDialFragment.getFragmentResources(dialFragment).getString(R.string.invalide_phone), Toast.LENGTH_SHORT)
							.show();
				} else {
					MobclickAgent.onEvent(dialFragment.activity, "d3GallPhoneClick");
					// Dashes and spaces go before validation, so "12-34 56" is checked as
					// "123456".
					number = number.trim().replaceAll("-", "")
							.replaceAll(" ", "");
					final boolean isValidnumber = PhoneUtils
							.isValidPhoneNumber(number);
					if (isValidnumber) {
						// Any exception while reading the first dial-list item, such as from an
						// empty adapter, is swallowed.
						try {
							CzContactItem item = (CzContactItem) CzDialFragment.getDialList(dialFragment)
									.getAdapter()
									.getItem(0);
							String contactId = item.id;
						} catch (Exception e) {
						}
					} else {
						Toast.makeText(dialFragment.activity,
								CzDialFragment.getFragmentResources(dialFragment).getString(R.string.invalide_phone),
								Toast.LENGTH_SHORT).show();
					}
					
					// Sent for valid and invalid numbers alike once the length and plus checks
					// pass.
					dialFragment.activity.sendBroadcast(new Intent(
							"RECEIVER_SET_EDITTECT_NULL"));
				}
			} else if (action.equals(AppConfig.ACTION_LOADCALLLOG_SUCC)) {
				dialFragment.handler.sendEmptyMessage(2);
			} else if (action.equals(AppConfig.ACTION_LOGIN_CLEAR)) {
				// The preference defaults to true, so nothing is cleared unless it has been stored
				// as false.
				if (!PrefsUtil.getBoolean(dialFragment.activity, PrefsUtil.KEY_LOGIN_LOADING, true)) {
					ContactCache.searchResults.clear();
					ContactCache.callLogs.clear();
					dialFragment.handler.sendEmptyMessage(200);
				}
			} else if("com.vs.login.loading.dial".equals(action)){
				if (!PrefsUtil.getBoolean(dialFragment.activity, PrefsUtil.KEY_LOGIN_LOADING, true)) {
					// Only posts 200 while no search results are cached.
					if (ContactCache.searchResults.size() == 0) {
						dialFragment.handler.sendEmptyMessage(200);
						LogUtil.info("vsdebug", "收到广播了----");
					}
				}
			}
		}
	}
}
