/*
 * Fetches /config/update through an UpdateConfig request that has this task as its reply callback.
 * It stores the version fields of the reply in preferences and then messages the handler it was
 * given.
 */
package com.ads.core;

import android.content.Context;
import android.os.Handler;

import com.gl.v100.PhoneUtils;

import java.util.Hashtable;

import org.json.JSONObject;

/**
 * 检查新版本 (/config/update): 新版本号、下载地址、说明和升级方式存入设置, 比本应用版本新时
 * JKEY_CANCEL_NUMBER 为 1 (否则 0), 每天最多提示次数 (tipsnumber) 存入 jkey_upgradetipsnumber,
 * 再以本类名为 flag 通知 handler (CzMainActivity 据此决定是否弹出升级提示)
 */
public class AutoUpdateTask extends ApiRequest {

	public AutoUpdateTask(Context context, Hashtable<String, String> paramsOut, Handler handler) {
		super(context, paramsOut, handler);
	}

	@Override
	protected void initParams(Hashtable<String, String> paramsOut) {
		super.initParams(paramsOut);
		// Passes this task as the callback, so the reply comes back to this task.
		ApiClient.getInstance().execute(context, new UpdateConfig(context, paramsOut, this));
	}

	@Override
	protected boolean handleResult(JSONObject jsonObjectIn, Context context) {
		// On failure the stored upgrade settings keep their previous values.
		if ("0".equals(JsonUtil.getString(jsonObjectIn, "result"))) {
			PrefsUtil.putString(context, "JKey_new_version", JsonUtil.getString(jsonObjectIn, "version"));
			PrefsUtil.putString(context, "JKey_UpgradeUrl", JsonUtil.getString(jsonObjectIn, "url"));
			PrefsUtil.putString(context, "JKey_UpgradeInfo", JsonUtil.getString(jsonObjectIn, "info"));
			PrefsUtil.putString(context, "JKey_UpgradeMandatory", JsonUtil.getString(jsonObjectIn, "mandatory"));
			PrefsUtil.putString(context, "jkey_upgradetipsnumber", JsonUtil.getString(jsonObjectIn, "tipsnumber"));
			// For example, server "1.10" against installed "1.9" gives 1, so JKEY_CANCEL_NUMBER
			// becomes 1; an equal or older server version gives 0.
			PrefsUtil.putInt(context, "JKEY_CANCEL_NUMBER", compareVersion(JsonUtil.getString(jsonObjectIn, "version"),
					PhoneUtils.getAppVersionName(context)) > 0 ? 1 : 0);
			message.what = MSG_SUCCESS;
		} else {
			message.what = MSG_FAILURE;
		}
		// The data is attached only when a handler exists.
		if (handler != null) {
			message.setData(data);
			handler.sendMessage(message);
		}
		return true;
	}

	/**
	 * 按点分隔的各段数字比较版本号, 如 "1.10" 比 "1.9" 新; 大于 0 表示 a 较新
	 */
	private static int compareVersion(String a, String b) {
		// Missing parts count as 0, so "1.2" equals "1.2.0"; a part that is not a number, such as
		// "2b", also counts as 0.
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = versionPart(x, i) - versionPart(y, i);
			if (d != 0) {
				// Returns the difference of the first differing part, not only its sign.
				return d;
			}
		}
		return 0;
	}

	private static int versionPart(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	protected String getFlag() {
		return AutoUpdateTask.class.getSimpleName();
	}
}
