/*
 * Click listener for a call-log entry. Unless PhoneUtils reports the click as rapid, it logs a
 * "Rec_CallClick" analytics event and then places the call through CallHelper.
 */
package com.ads.core;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.gl.v100.PhoneUtils;

/**
 * Starts a call to the given number when clicked.
 */
class CallClickListener implements View.OnClickListener {
    /**
     * Held only for the adapter's context, which both the analytics event and the call use.
     */
    final CallLogAdapter outer;
    private final String name;
    private final String number;
    private final String localName;

    CallClickListener(CallLogAdapter outer, String name, String number, String localName) {
        this.outer = outer;
        this.name = name;
        this.number = number;
        this.localName = localName;
    }

    @Override
    public void onClick(View v) {
        if (!PhoneUtils.isRapidClick()) {
            MobclickAgent.onEvent(outer.context, "Rec_CallClick");
            CallHelper.startCall(name, number, localName, outer.context, null);
        }
    }
}
