/*
 * Handles a tap on the found page's pop-up ad: logs an analytics event, lets AdManager act on the
 * ad config with the host activity, stores false under "JKEY_DIALPOP_SHOW" and hides the pop-up
 * view.
 */
package com.ads.core;

import android.content.Context;
import android.view.View;

import com.dorlevel.html.CzFoundFragment;
import com.dorlevel.item.CzAdConfigItem;
import com.umeng.analytics.MobclickAgent;

public class FoundPopAdClickListener implements View.OnClickListener {

	CzFoundFragment foundFragment;
	public FoundPopAdClickListener(CzFoundFragment foundFragment,Context context, CzAdConfigItem configItem,View popWindow) {
		this.foundFragment = foundFragment;
		this.context = context;
		this.configItem = configItem;
		this.popWindow = popWindow;
	}
	private final Context context;
	private final CzAdConfigItem configItem;
	private final View popWindow;
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(context, "adJump_FoundPopAd");
		AdManager.getInstance().handleAdClick(configItem, CzFoundFragment.getHostActivity(foundFragment));
		// DialPopAdClickListener writes this same key, so both pop-up listeners share one stored
		// flag.
		PrefsUtil.putBoolean(CzFoundFragment.getHostActivity(foundFragment),	"JKEY_DIALPOP_SHOW", false);
		popWindow.setVisibility(View.GONE);
	}

}
