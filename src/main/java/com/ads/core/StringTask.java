package com.ads.core;

import com.dorlevel.service.CzCoreService;

public class StringTask implements Runnable {
    final CzCoreService service;
    private final String text;

    public StringTask(CzCoreService service, String text) {
        this.service = service;
        this.text = text;
    }

    @Override
    public void run() {
        CallHelper.saveCallBackContact(service.context, this.text);
    }
}
