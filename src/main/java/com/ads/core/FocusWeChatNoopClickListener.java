/*
 * Click listener whose onClick has no effect. It lets a view accept taps without doing anything.
 */
package com.ads.core;

import android.view.View;

import com.dorlevel.me.CzFocusWeChatIDActivity;

public class FocusWeChatNoopClickListener implements View.OnClickListener {

    final CzFocusWeChatIDActivity activity;

    public FocusWeChatNoopClickListener(CzFocusWeChatIDActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // do nothing
    }
}
