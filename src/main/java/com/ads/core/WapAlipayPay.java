package com.ads.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorlevel.html.CzWebViewActivity;

import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WapAlipayPay extends PayFlow {
    public WapAlipayPay(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public void startPay(Context context, Bundle bundle) {
    	try {
			String kcStr =bundle.getString("kcStr");
			JSONObject jsonObject = new JSONObject(kcStr).getJSONObject("epayresult");
			String url = jsonObject.getString("url");
			JSONArray tags = jsonObject.getJSONArray("tags");
			// The TreeMap sorts parameters by name, so tags b=2 then a=1 are passed to UrlBuilder
			// as a, b.
			TreeMap<String,String> params = new TreeMap<String,String>();
			
			if (tags!= null) {
				for (int i=0,size=tags.length();i<size;i++) {
					Object object = tags.get(i);
					if (object == null) {
						// A null entry ends the loop, so every tag after it is dropped.
						break;
					}
					JSONObject jsonTag = (JSONObject) object;
					if (jsonTag != null) {
						Object keyObject = jsonTag.get("name");
						Object valueObject = jsonTag.get("value");
						if (keyObject != null && valueObject != null) {
							// A repeated name keeps the last value seen.
							params.put(keyObject.toString(), valueObject.toString());
						}
					}
				}
			}
			String tem = url + UrlBuilder.build(params);
			LogUtil.info("GDK", "url="+tem);
			Intent intent = new Intent();
			intent.putExtra("AboutBusiness", new String[]{"","aplpay",tem});
			intent.setClass(context, CzWebViewActivity.class);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
