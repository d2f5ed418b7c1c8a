package com.ads.core;

import android.content.Context;
import android.os.Handler;

import java.util.Hashtable;

import org.json.JSONObject;

/**
 * 分享模板 (/config/tpl): 邀请好友的分享文字 (tpl.invite, 含注册地址) 存入 friend_invite, ShareHelper
 * 分享时读取; 模板的 flag 存入 APPSERVER_TEMPLATE_CONFIG
 */
public class TemplateTask extends ApiRequest {

	public TemplateTask(Context context, Hashtable<String, String> paramsOut, Handler handler) {
		super(context, paramsOut, handler);
	}

	@Override
	protected void initParams(Hashtable<String, String> paramsOut) {
		ApiClient.getInstance().execute(context, new TemplateConfig(context, paramsOut, this));
	}

	@Override
	protected boolean handleResult(JSONObject jsonObjectIn, Context context) {
		if ("0".equals(JsonUtil.getString(jsonObjectIn, "result"))) {
			PrefsUtil.putString(context, "APPSERVER_TEMPLATE_CONFIG", JsonUtil.getString(jsonObjectIn, "flag"));
			PrefsUtil.putString(context, "friend_invite",
					JsonUtil.getString(JsonUtil.getJSONObject(jsonObjectIn, "tpl"), "invite"));
		}
		return true;
	}

	@Override
	protected String getFlag() {
		return TemplateTask.class.getSimpleName();
	}
}
