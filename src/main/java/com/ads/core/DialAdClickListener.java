/*
 * Handles a tap on the dial page's ad entry: stores false under the red-dot preference key and
 * hides the nav red image, logs an analytics event, then hands the ad config to AdManager with the
 * fragment's activity.
 */
package com.ads.core;

import android.content.Context;
import android.view.View;

import com.dorlevel.fragment.CzDialFragment;
import com.dorlevel.item.CzAdConfigItem;
import com.umeng.analytics.MobclickAgent;

public class DialAdClickListener implements View.OnClickListener {

	CzDialFragment dialFragment;
	public DialAdClickListener(CzDialFragment dialFragment,Context context, CzAdConfigItem configItem) {
		this.dialFragment = dialFragment;
		this.context = context;
		this.configItem = configItem;
	}
	private final Context context;
	private final CzAdConfigItem configItem;
	@Override
	public void onClick(View v) {
		PrefsUtil.putBoolean(dialFragment.activity, "JKEY_ADDATA_DIALPAGE_REDSHOW", false);
		CzDialFragment.getNavRedImage(dialFragment).setVisibility(View.GONE);
		MobclickAgent.onEvent(context, "adJump_DialLife");
		AdManager.getInstance().handleAdClick(configItem, dialFragment.activity);
	}

}
