package com.ads.core;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.quadalor.R;
import com.gl.v100.PhoneUtils;

class PayResultHandler extends Handler {
    final AlipaySignTask alipay;

    PayResultHandler(AlipaySignTask alipay) {
        this.alipay = alipay;
    }

    @Override
    public void handleMessage(Message msg) {
        String resultInfo = (String) msg.obj;
        AlipayResultParser parser = new AlipayResultParser(resultInfo);
        String resultStatus = parser.getResultStatus();
        String result = "";
        if (TextUtils.equals(resultStatus, "9000")) {
            Toast.makeText(this.alipay.context,
                    this.alipay.context.getResources().getString(R.string.pay_result_success),
                    Toast.LENGTH_SHORT).show();
            result = "0";
            // After a successful payment, the link is opened only when UrlOpener.url is null or
            // empty.
            if (TextUtils.isEmpty(UrlOpener.url)) {
                PhoneUtils.openLink(this.alipay.context, "3010", null);
            }
        } else {
            if (TextUtils.equals(resultStatus, " ")) {
                Toast.makeText(this.alipay.context,
                        this.alipay.context.getResources().getString(R.string.alipay_paying),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.alipay.context,
                        this.alipay.context.getResources().getString(R.string.alipay_fail),
                        Toast.LENGTH_SHORT).show();
            }
            // The still-paying case also reports "-1", so receivers cannot tell it apart from a
            // failure.
            result = "-1";
        }
        Intent intent = new Intent();
        intent.putExtra("orderId", PayOrder.orderId);
        intent.putExtra("result", result);
        intent.setAction("com.pay.result");
        intent.setPackage(AppConfig.packageName);
        this.alipay.context.sendBroadcast(intent);
    }
}
