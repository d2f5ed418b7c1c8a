package com.ads.core;

import android.database.ContentObserver;
import android.os.Handler;

import com.dorlevel.service.CzCoreService;

public class CallLogObserver extends ContentObserver {
    final CzCoreService service;

    public CallLogObserver(CzCoreService service,Handler handler) {
        super(handler);
        this.service = service;
    }

    @Override
    public void onChange(boolean selfChange) {
        LogUtil.info(CzCoreService.getTag(service), "mCallLogObserver changed selfChange = " + selfChange);
        boolean isCallLogEnabled = PrefsUtil.getBoolean(service.context,
                PrefsUtil.CALL_LOG_ENABLED, true);
        
        if (isCallLogEnabled) {
            ContactCache.refresh();
        }
    }
}
