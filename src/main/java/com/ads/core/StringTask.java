package com.ads.core;

import com.dorlevel.service.CzCoreService;

public class StringTask implements Runnable {
    final CzCoreService service;
    private final String name;

    public StringTask(CzCoreService service, String name) {
        this.service = service;
        this.name = name;
    }

    @Override
    public void run() {
        CallHelper.saveCallBackContact(service.context, this.name);
    }
}
