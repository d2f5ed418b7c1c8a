/*
 * Waits 500 ms on the running thread, then calls UCSManager.connect with the account and the
 * service; an interrupted sleep prints its trace and skips the connect.
 */
package com.ads.core;

import com.dorlevel.softphone.ConnectionService;
import com.yzxtcp.UCSManager;

public class ConnectTask implements Runnable {

    private final String account;
    final ConnectionService service;

    public ConnectTask(ConnectionService service, String account) {
        this.service = service;
        this.account = account;
    }

    @Override
	public void run() {
        try {
            Thread.sleep(500);
            UCSManager.connect(account, service);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
	}

}
