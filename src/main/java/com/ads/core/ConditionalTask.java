package com.ads.core;

import com.dorlevel.service.CzCoreService;

public class ConditionalTask implements Runnable {
    final CzCoreService service;
    private final boolean enabled;
    private final String name;

    public ConditionalTask(CzCoreService service, String name, boolean enabled) {
        this.service = service;
        this.name = name;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (!CallHelper.contactExists(this.service.context, name)) {
            if (this.enabled) {
                CallHelper.saveCallBackContact(this.service.context, this.name);
            }
        }
    }
}
