package com.ads.core;

import android.content.Context;
import android.os.Handler;

import java.util.Hashtable;

import org.json.JSONObject;

/**
 * 检查新版本 (/config/update): 新版本号、下载地址、说明和升级方式存入设置, 再以本类名为 flag
 * 通知 handler (CzMainActivity 据此决定是否弹出升级提示)
 */
public class AutoUpdateTask extends ApiRequest {

	public AutoUpdateTask(Context context, Hashtable<String, String> paramsOut, Handler handler) {
		super(context, paramsOut, handler);
	}

	@Override
	protected void initParams(Hashtable<String, String> paramsOut) {
		super.initParams(paramsOut);
		ApiClient.getInstance().execute(context, new UpdateConfig(context, paramsOut, this));
	}

	@Override
	protected boolean handleResult(JSONObject jsonObjectIn, Context context) {
		if ("0".equals(JsonUtil.getString(jsonObjectIn, "result"))) {
			PrefsUtil.putString(context, "JKey_new_version", JsonUtil.getString(jsonObjectIn, "version"));
			PrefsUtil.putString(context, "JKey_UpgradeUrl", JsonUtil.getString(jsonObjectIn, "url"));
			PrefsUtil.putString(context, "JKey_UpgradeInfo", JsonUtil.getString(jsonObjectIn, "info"));
			PrefsUtil.putString(context, "JKey_UpgradeMandatory", JsonUtil.getString(jsonObjectIn, "mandatory"));
			message.what = MSG_SUCCESS;
		} else {
			message.what = MSG_FAILURE;
		}
		if (handler != null) {
			message.setData(data);
			handler.sendMessage(message);
		}
		return true;
	}

	@Override
	protected String getFlag() {
		return AutoUpdateTask.class.getSimpleName();
	}
}
