package com.ads.core;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 统计上报: 事件编号、位置、时间(秒)、结果
 */
public class StatReporter {

	public static void report(int type, String id, String time, String result, Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		map.put("time", time);
		map.put("result", result);
		LogUtil.info("StatReporter", "type=" + type + " " + map);
		MobclickAgent.onEvent(context, String.valueOf(type), map);
	}
}
