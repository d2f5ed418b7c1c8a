/*
 * Background task that reloads cached call history and contacts only when ContactCache reports a
 * refresh is needed or holds no call logs.
 */
package com.ads.core;

import android.net.Uri;

import com.dorlevel.application.CzApplication;

class CallHistoryRefresher extends BackgroundTask {
    CallHistoryRefresher() {
    }

    @Override
    public void run() {
        if (ContactCache.isRefreshNeeded() || ContactCache.callLogs.size() == 0) {
            // Emptied before reloading so no entries from the previous load remain.
            ContactCache.callLogs.clear();
            Uri uri = Uri.parse("content://" + AppConfig.contentAuthority + "/phonecallhistory");
            ContactCache.loadCallHistory(CzApplication.getAppContext(), uri);
            ContactCache.loadContacts(CzApplication.getAppContext());
        }
    }
}
