/*
 * Runnable that waits 500 ms, then connects the given account through UCSManager, passing the
 * SoftCallActivity.
 */
package com.ads.core;

import com.dorlevel.softphone.SoftCallActivity;
import com.yzxtcp.UCSManager;

public class ConnectDelayedTask implements Runnable {
    final SoftCallActivity activity;
    private final String account;

    public ConnectDelayedTask(SoftCallActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void run() {
        try {
            // The sleep blocks whatever thread runs this task; if it is interrupted, the stack
            // trace is printed and connect is skipped.
            Thread.sleep(500);
            UCSManager.connect(account, activity);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
