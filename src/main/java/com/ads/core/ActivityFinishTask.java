/*
 * Runnable that, when run, finishes the activity held in the given CallStateReceiver's activity
 * field.
 */
package com.ads.core;

class ActivityFinishTask implements Runnable {
    final CallStateReceiver holder;

    ActivityFinishTask(CallStateReceiver holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.finish();
    }
}
