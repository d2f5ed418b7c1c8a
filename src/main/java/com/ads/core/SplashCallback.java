/*
 * Callback for the splash screen. Both onResult overloads are empty, so any result delivered to it
 * causes no action.
 */
package com.ads.core;

import com.dorlevel.netPhone.SplashActivity;

public class SplashCallback extends SimpleCallback {

    final SplashActivity activity;

    public SplashCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult() {
    }

    @Override
    public void onResult(String result) {
    }

}
