/*
 * Runnable that connects the given account through UCSManager, passing the
 * CzRegisterCompletedActivity instance as the second argument, with no delay or error handling.
 */
package com.ads.core;

import com.dorlevel.start.CzRegisterCompletedActivity;
import com.yzxtcp.UCSManager;

public class ConnectRegisterTask implements Runnable {
    final CzRegisterCompletedActivity activity;
    private final String account;

    public ConnectRegisterTask(CzRegisterCompletedActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void run() {
        UCSManager.connect(account, activity);
    }
}
