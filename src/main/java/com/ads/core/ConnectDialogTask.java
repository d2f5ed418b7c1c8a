/*
 * Runnable that connects the given account through UCSManager, passing the SoftCallDialog as the
 * second argument, with no delay or error handling.
 */
package com.ads.core;

import com.dorlevel.softphone.SoftCallDialog;
import com.yzxtcp.UCSManager;

public class ConnectDialogTask implements Runnable {
    final SoftCallDialog dialog;
    private final String account;

    public ConnectDialogTask(SoftCallDialog dialog, String account) {
        this.dialog = dialog;
        this.account = account;
    }

    @Override
    public void run() {
        UCSManager.connect(account, dialog);
    }
}
