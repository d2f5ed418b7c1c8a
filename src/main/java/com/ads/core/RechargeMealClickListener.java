/*
 * Click handler for a meal package item. It opens the item's URL through
 * UrlOpener.openUrlWithTitle with a fixed title, using the meal activity's context reached through
 * the adapter.
 */
package com.ads.core;

import android.view.View;

import com.dorlevel.me.CzRechargeMealActivity;

/**
 * 选择套餐，跳转到填写详情.
 *
 */
public class RechargeMealClickListener implements View.OnClickListener {

    final CzRechargeMealActivity.MealAdapter owner;
    private final String url;

    public RechargeMealClickListener(CzRechargeMealActivity.MealAdapter owner, String url) {
        super();
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The url is fixed when the listener is constructed, so each item needs its own listener
        // instance.
        UrlOpener.openUrlWithTitle(url, "填写心上人 ", CzRechargeMealActivity.getContext(CzRechargeMealActivity.MealAdapter.getActivity(owner)), null);
    }

}
