/*
 * Click listener that showFirstAd sets on the ad image; a click passes the stored ad item and
 * context to AdManager.handleAdClick, with no analytics event.
 */
package com.ads.core;

import android.content.Context;
import android.view.View;

import com.dorlevel.item.CzAdConfigItem;

class AdItemClickListener implements View.OnClickListener {
    final AdManager manager;
    private final CzAdConfigItem item;
    private final Context context;

    AdItemClickListener(AdManager manager, CzAdConfigItem item, Context context) {
        this.manager = manager;
        this.item = item;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        this.manager.handleAdClick(this.item,context);
    }
}
