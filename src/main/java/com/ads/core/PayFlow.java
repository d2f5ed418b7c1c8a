package com.ads.core;

import android.content.Context;
import android.os.Bundle;

/**
 * 支付流程的统一入口
 */
public abstract class PayFlow {
    protected Context context;
    protected Bundle bundle;
    
    public PayFlow(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
        this.startPay(context,bundle);
    }

    public abstract void startPay(Context context,Bundle bundle);
}
