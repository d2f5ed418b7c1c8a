/*
 * An ApiBase request with key type "uid" and path "/order/pay_new" that also records its order
 * number in a static field.
 */
package com.ads.core;

import android.content.Context;

import java.util.Hashtable;

public class PayOrder extends ApiBase {

	/** 最近一次下单的订单号 (ordersn) */
	public static String orderId;

	public PayOrder(Context context, Hashtable<String, String> paramsOut,
			ResponseCallback responseCallback) {
		super(context, paramsOut, responseCallback);
		// This is set after ApiBase's constructor returns, and each new PayOrder overwrites it. It
		// becomes null when paramsOut has no "ordersn" key.
		orderId = paramsOut.get("ordersn");
	}

	@Override
	public String getKeyType() {
		return "uid";
	}

	@Override
	public String getApiPath() {
		return "/order/pay_new";
	}

}
