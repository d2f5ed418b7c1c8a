/*
 * Fetches ad configuration and caches it in preferences. Building the task calls initParams
 * through the ApiRequest constructor, which sends an InlineAdConfig request with this task as its
 * callback. The reply comes back through onResponse into handleResult, which stores each ad
 * section as a JSON string and then notifies the handler, tagged with this task's flag.
 */
package com.ads.core;

import android.content.Context;
import android.os.Handler;

import com.quadalor.R;

import java.util.Hashtable;

import org.json.JSONObject;

public class AdsConfigTask extends ApiRequest {

	public AdsConfigTask(Context context, Hashtable<String, String> paramsOut,
			Handler handler) {
		super(context, paramsOut, handler);
	}

	@Override
	protected boolean handleResult(JSONObject jsonObjectIn, Context context) {
		String result = JsonUtil.getString(jsonObjectIn, "result");
		if ("0".equals(result)) {// 成功
			// The saved flag is sent back as the "flag" parameter the next time initParams builds
			// a request.
			PrefsUtil.putValue(context, "jkey_addata_flag", JsonUtil.getString(jsonObjectIn, "flag"));
			PrefsUtil.putValue(context, "jkey_splash_addata", JsonUtil.getJsonValue(jsonObjectIn, "ad_splash").toString());
			PrefsUtil.putValue(context, "jkey_dialpage_addata", JsonUtil.getJsonValue(jsonObjectIn, "ad_dail").toString());
			PrefsUtil.putValue(context, "JKEY_ADDATA_DIALPAGE_REDSHOW", true);

			PrefsUtil.putValue(context, "jkey_addata_regchagepage", JsonUtil.getJsonValue(jsonObjectIn, "ad_recharge").toString());
			PrefsUtil.putValue(context, "jkey_addata_discover", JsonUtil.getJsonValue(jsonObjectIn, "ad_discover").toString());
			PrefsUtil.putValue(context, "jkey_addata_register", JsonUtil.getJsonValue(jsonObjectIn, "ad_reg").toString());
			message.what = MSG_SUCCESS;

		} else {// 失败
			message.what = MSG_FAILURE;
		}
		// The Bundle already carries "flag" set from getFlag() by the ApiRequest constructor. With
		// no handler the preferences are still written, but nobody is told.
		if (handler != null) {
			message.setData(data);
			handler.sendMessage(message);
		}
		return true;
	}

	@Override
	protected void initParams(Hashtable<String, String> paramsOut) {
		super.initParams(paramsOut);
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("flag", PrefsUtil.getString(context, "jkey_addata_flag"));
		params.put("sub_bid", AppConfig.context.getString(R.string.sub_bid));
		params.put("channel_id", AppConfig.context.getString(R.string.sub_bid));
		ApiClient.getInstance().execute(context, new InlineAdConfig(context, params, this));
	}

	@Override
	protected String getFlag() {
		return "action.actionAdsConfig";
	}
}
