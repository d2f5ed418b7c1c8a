/*
 * Builds an Alipay pay string from the order info and signature in the Bundle, then runs the pay
 * call through AlipayPayRunnable on a new thread. mHandler is assigned before that thread starts,
 * so the runnable can already see it.
 */
package com.ads.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

/**
 * 字符串签名处理.
 */
@SuppressLint("HandlerLeak")
public class AlipaySignTask extends PayFlow {

    private static final int SDK_PAY_FLAG = 1;

    Handler mHandler;

    public AlipaySignTask(Context context, Bundle data) {
        super(context, data);
    }

    @Override
    public void startPay(Context mContext, Bundle data) {
        String orderInfo = data.getString("order_info"); // 订单信息
        String sign = data.getString("sign"); // 签名
        // Example: order_info "a=1" and sign "xyz" give a=1&sign="xyz"&sign_type="RSA". If either
        // key is missing from the Bundle, string concatenation inserts the text null in its place.
        final String payInfo = orderInfo + "&sign=" + "\"" + sign + "\"" + "&" + getSignType();
        mHandler = new PayResultHandler(this);
        Runnable payRunnable = new AlipayPayRunnable(this, mContext, payInfo);
        // The pay call runs on its own thread, so startPay returns at once.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

}
