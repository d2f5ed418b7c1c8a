package com.ads.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class UnionPayAction extends PayFlow {

    private static final String TAG = "OnlineBankPayLocgic";
    public static final int RESULT_NOT_INSTALLED = 2;
    public final static int RESULT_ERROR = -1;

    public UnionPayAction(Context context, Bundle bundle) {
		super(context, bundle);
	}

	@Override
	public void startPay(Context context, Bundle bundle) {
		String tn = bundle.getString("orderid");
		
		LogUtil.info(TAG, "startPay().......");

		// The cast requires the context to be an Activity; a missing orderid passes null as the
		// transaction number.
		int ret = UPPayAssistEx.startPay((Activity)context,null ,null, tn, "00");
		
		LogUtil.info(TAG, "startPay().......111111111");

        // Only these two return codes open the download page; any other result leaves the payment
        // to the plugin.
        if (ret == RESULT_NOT_INSTALLED || ret == RESULT_ERROR) {
            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri
                    .parse("http://mobile.unionpay.com/getclient?platform=android&type=securepayplugin"));
            context.startActivity(viewIntent);
        }
	}

	
}
