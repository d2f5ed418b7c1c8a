/*
 * Runs the Alipay SDK payment for one order and sends the raw result string to the owning sign
 * task's handler as a message with what set to 1, where PayResultHandler reads it.
 */
package com.ads.core;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {
    final AlipaySignTask payer;
    private final Context context;
    private final String orderInfo;

    AlipayPayRunnable(AlipaySignTask payer, Context context, String orderInfo) {
        this.payer = payer;
        this.context = context;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // The cast throws ClassCastException unless the context given to the constructor is an
        // Activity.
        String result = new PayTask((Activity) this.context).pay(this.orderInfo, true);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        this.payer.mHandler.sendMessage(msg);
    }
}
