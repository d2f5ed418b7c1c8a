/*
 * Click listener that createAdViews sets on each generated ImageView; a click sends that view's
 * own ad item and context to AdManager.handleAdClick.
 */
package com.ads.core;

import android.content.Context;
import android.view.View;

import com.dorlevel.item.CzAdConfigItem;

class AdViewClickListener implements View.OnClickListener {
    final AdManager manager;
    private final CzAdConfigItem item;
    private final Context context;

    AdViewClickListener(AdManager manager, CzAdConfigItem item, Context context) {
        this.manager = manager;
        this.item = item;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        this.manager.handleAdClick(this.item, this.context);
    }
}
