package com.ads.core;

import android.database.ContentObserver;
import android.os.Handler;

import com.dorlevel.service.CzCoreService;

public class CoreServiceObserver extends ContentObserver {
    final CzCoreService service;

    public CoreServiceObserver(CzCoreService service, Handler handler) {
        super(handler);
        this.service = service;
    }

    @Override
    public void onChange(boolean selfChange) {
        LogUtil.info(CzCoreService.getTag(service), "ContentObserver, change is " + selfChange);
        service.refreshCallLog();
    }
}
