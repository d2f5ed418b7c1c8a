/*
 * Runnable that connects the given account through UCSManager, passing the CzLoginActivity as the
 * second argument, with no delay or error handling.
 */
package com.ads.core;

import com.dorlevel.start.CzLoginActivity;
import com.yzxtcp.UCSManager;

public class ConnectLoginTask implements Runnable {
    final CzLoginActivity activity;
    private final String account;

    public ConnectLoginTask(CzLoginActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void run() {
        UCSManager.connect(account, activity);
    }
}
