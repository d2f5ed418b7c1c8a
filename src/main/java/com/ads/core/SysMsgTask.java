package com.ads.core;

import android.content.Context;
import android.os.Handler;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 系统公告 (/config/sysmsg): 回复里有公告且 flag 与已显示过的 (appserver_sysmsg__flag) 不同时, 记下 flag,
 * 第一条公告的 title 和 content 以本类名为 flag 随 1234 交给 handler (CzMainActivity 显示一次)
 */
public class SysMsgTask extends ApiRequest {

	public SysMsgTask(Context context, Hashtable<String, String> paramsOut, Handler handler) {
		super(context, paramsOut, handler);
	}

	@Override
	protected void initParams(Hashtable<String, String> paramsOut) {
		ApiClient.getInstance().execute(context, new SysMsgConfig(context, paramsOut, this));
	}

	@Override
	protected boolean handleResult(JSONObject jsonObjectIn, Context context) {
		String flag = JsonUtil.getString(jsonObjectIn, "flag");
		JSONArray msglist = jsonObjectIn.optJSONArray("msglist");
		if ("0".equals(JsonUtil.getString(jsonObjectIn, "result")) && msglist != null && msglist.length() > 0
				&& !flag.equals(PrefsUtil.getString(context, "appserver_sysmsg__flag"))) {
			PrefsUtil.putString(context, "appserver_sysmsg__flag", flag);
			JSONObject msg = msglist.optJSONObject(0);
			data.putString("title", JsonUtil.getString(msg, "title"));
			data.putString("content", JsonUtil.getString(msg, "content"));
			message.what = MSG_SUCCESS;
			message.setData(data);
			if (handler != null) {
				handler.sendMessage(message);
			}
		}
		return true;
	}

	@Override
	protected String getFlag() {
		return SysMsgTask.class.getSimpleName();
	}
}
