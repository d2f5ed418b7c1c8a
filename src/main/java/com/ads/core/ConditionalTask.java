package com.ads.core;

import com.dorlevel.service.CzCoreService;

public class ConditionalTask implements Runnable {
    final CzCoreService service;
    private final boolean enabled;
    private final String text;

    public ConditionalTask(CzCoreService service, String text, boolean enabled) {
        this.service = service;
        this.text = text;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (!CallHelper.contactExists(this.service.context, text)) {
            if (this.enabled) {
                CallHelper.saveCallBackContact(this.service.context, this.text);
            }
        }
    }
}
