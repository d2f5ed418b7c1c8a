package com.ads.core;

import android.content.Context;
import android.os.Bundle;

import java.util.Hashtable;

public class RechargeDispatcher {

    public void submitOrder(Context context, Bundle bundle) {
    	 
			String operparam =  bundle.getString("operparam");
			String requestAction = bundle.getString("action");
			// Hashtable rejects null values, so a bundle missing paytype, money or goodsid makes
			// put throw NullPointerException; this is why operparam is checked first.
			Hashtable<String, String> map = new Hashtable<String, String>();
			map.put("paytype", bundle.getString("paytype"));
			map.put("money", bundle.getString("money"));
			map.put("goodsid", bundle.getString("goodsid"));
			map.put("src", "55");
			map.put("wmlflag", "n");
			map.put("cardno", "12345678912345678");
			map.put("cardpwd", "123456789123456789");
			// Order number is the millisecond time followed by a rounded random number from 1000
			// to 10000, e.g. time 123 and random 0.5 give 4500+1000=5500, so "1235500".
			String ordersn =  System.currentTimeMillis()+""+Math.round(Math.random() * 9000 + 1000);
			map.put("ordersn", ordersn);
			map.put("subbank", "");
			map.put("syncflag", "n");
			map.put("packageName", context.getPackageName());
			if(operparam!=null){
				map.put("operparam", bundle.getString("operparam"));
			}
			RechargeHandler rechargeHandler =new RechargeHandler(this, context);
			ApiClient.getInstance(context).request(map,rechargeHandler, requestAction);
    	
    }

    public void dispatch(Context context, Bundle bundle) {

        // An unknown or missing flag starts no flow.
        String action = bundle.getString("flag");
        if ("action_rechargewapalipay".equals(action)) {
            new WapAlipayPay(context, bundle);
        } else if ("action_recharge_wei_xin".equals(action)) {
            new WechatPay(context, bundle);
        } else if ("action_rechargealipay".equals(action)) {
            new AlipaySignTask(context, bundle);
        } else if ("action_rechargeonline".equals(action)) {
            new UnionPayAction(context, bundle);
        }
    }
}
