/*
 * A Runnable that carries an optional task name in the public taskName field; run and the
 * synchronized cancel have empty bodies.
 */
package com.ads.core;

public class BackgroundTask implements Runnable {

    public String taskName;

    public BackgroundTask() {}

    public BackgroundTask(String taskName) {
        this.taskName = taskName;
    }

    public BackgroundTask(String url, String taskName) {
        this.taskName = taskName;
    }

    @Override
    public void run() {
    }



    public synchronized void cancel() {

    }


}
