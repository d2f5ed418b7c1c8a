package com.ads.core;

import android.content.Context;
import android.os.Bundle;

/**
 * 支付流程的统一入口
 */
public abstract class PayFlow {
    protected Context context;
    protected Bundle bundle;
    
    public PayFlow(Context context2, Bundle bundle2) {
        this.context = context2;
        this.bundle = bundle2;
        this.startPay2(context2,bundle2);
    }

    public abstract void startPay2(Context context,Bundle bundle2);
}
