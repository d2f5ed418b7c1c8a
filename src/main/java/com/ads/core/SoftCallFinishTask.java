/*
 * Runnable that finishes the given SoftCallActivity when run, so the finish can be queued or
 * delayed.
 */
package com.ads.core;

import com.dorlevel.softphone.SoftCallActivity;

public class SoftCallFinishTask implements Runnable {
    final SoftCallActivity activity;

    public SoftCallFinishTask(SoftCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
