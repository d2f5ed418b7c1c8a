package com.ads.core;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.gl.v100.PhoneUtils;

/**
 * Starts a call to the given number when clicked.
 */
class CallClickListener implements View.OnClickListener {
    /**
     * Only its context is read here, for the analytics event and to start the call.
     */
    final CallLogAdapter outer;
    private final String number;
    private final String name;
    private final String type;

    CallClickListener(CallLogAdapter outer, String number, String name, String type) {
        this.outer = outer;
        this.number = number;
        this.name = name;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // When isRapidClick returns true, neither the event is logged nor the call started.
        if (!PhoneUtils.isRapidClick()) {
            MobclickAgent.onEvent(outer.context, "Rec_CallClick");
            CallHelper.startCall(number, name, type, outer.context, null);
        }
    }
}
