/*
 * Runnable that sets the given text on the activity's call-time view; Android views may only be
 * changed on their UI thread, so run it there.
 */
package com.ads.core;

import com.dorlevel.softphone.SoftCallActivity;

public class SetStatusTextTask implements Runnable {
    final SoftCallActivity activity;
    private final String text;

    public SetStatusTextTask(SoftCallActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        SoftCallActivity.getCallTimeAdView(activity).setText(text);
    }
}
