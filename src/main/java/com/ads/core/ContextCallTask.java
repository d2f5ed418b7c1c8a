/*
 * Background task that loads contact names into ContactCache using the context given at
 * construction.
 */
package com.ads.core;

import android.content.Context;

class ContextCallTask extends BackgroundTask {
    private final Context context;

    ContextCallTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        ContactCache.loadContactNames(this.context);
    }
}
