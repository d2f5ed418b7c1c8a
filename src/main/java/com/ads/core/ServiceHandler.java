package com.ads.core;

import android.os.Handler;
import android.os.Message;

import com.dorlevel.service.CzCoreService;

public class ServiceHandler extends Handler {
	final CzCoreService service;

	public ServiceHandler(CzCoreService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		CzCoreService.dispatchMessage(service, msg);
	}
}
