/*
 * Click listener that logs a Umeng event chosen by the current ad type, then passes its ad item to
 * AdManager.handleAdClick.
 */
package com.ads.core;

import android.content.Context;
import android.view.View;

import com.dorlevel.item.CzAdConfigItem;
import com.umeng.analytics.MobclickAgent;

class AdClickListener implements View.OnClickListener {
    final AdManager manager;
    private final Context context;
    private final CzAdConfigItem item;

    AdClickListener(AdManager manager, Context context,CzAdConfigItem item) {
        this.manager = manager;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // currentType is the static value last set by AdManager.forType, read at click time rather
        // than when the listener was built; any type other than REGISTER or RECHARGE logs no event
        // but still opens the ad.
        if ("REGISTER".equals(AdManager.currentType)) {
            MobclickAgent.onEvent(this.context, "adJump_register");
        } else if ("RECHARGE".equals(AdManager.currentType)) {
            MobclickAgent.onEvent(this.context, "adJump_recharge");
        }

        manager.handleAdClick(this.item, this.context);
    }
}
