/*
 * Handles a tap on the dial page's pop-up ad: logs an analytics event, lets AdManager act on the
 * ad config, stores false under "JKEY_DIALPOP_SHOW" and hides the pop-up view passed in at
 * construction.
 */
package com.ads.core;

import android.content.Context;
import android.view.View;

import com.dorlevel.fragment.CzDialFragment;
import com.dorlevel.item.CzAdConfigItem;
import com.umeng.analytics.MobclickAgent;

public class DialPopAdClickListener implements View.OnClickListener {

	CzDialFragment dialFragment;
	public DialPopAdClickListener(CzDialFragment dialFragment,Context context, CzAdConfigItem configItem,View popWindow) {
		this.dialFragment = dialFragment;
		this.context = context;
		this.configItem = configItem;
		this.popWindow = popWindow;
	}
	private final Context context;
	private final CzAdConfigItem configItem;
	private final View popWindow;
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(context, "adJump_DialPopAd");
		AdManager.getInstance().handleAdClick(configItem, dialFragment.activity);
		// FoundPopAdClickListener writes this same key, so both listeners share one stored flag.
		PrefsUtil.putBoolean(dialFragment.activity,	"JKEY_DIALPOP_SHOW", false);
		popWindow.setVisibility(View.GONE);
	}

}
