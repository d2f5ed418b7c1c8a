/*
 * Handler that passes every message unchanged to CzMainActivity.dispatchMessage. It is built with
 * the no-argument constructor, which binds it to the looper of the creating thread.
 */
package com.ads.core;

import android.os.Handler;
import android.os.Message;

import com.dorlevel.netPhone.CzMainActivity;

/**
 * 将消息交给主界面处理.
 *
 */
public class MainHandler extends Handler {

    final CzMainActivity activity;

    public MainHandler(CzMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        CzMainActivity.dispatchMessage(activity, msg);
    }
}
