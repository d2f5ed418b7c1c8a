/*
 * Handles API replies for the me fragment: for MSG_SUCCESS it reads the "flag" string from the
 * message data and starts the rich message list task or refreshes traffic, while traffic-status
 * replies and other message codes are ignored.
 */
package com.ads.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorlevel.fragment.CzMeFragment;

public class MeMessageHandler extends Handler {

	CzMeFragment meFragment;
	public MeMessageHandler(CzMeFragment meFragment) {
		this.meFragment = meFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case ApiRequest.MSG_SUCCESS:
		{
			Bundle bundle = msg.getData();
			String action = bundle.getString("flag");
			if ("com.kc.logic.query_richmsg_list".equals(action)) {
				try {
					// Exceptions from creating or starting the task are only logged.
					meFragment.new RichMsgListTask().execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ("/action/traffic_status".equals(action)) {
			} else if ("action_search_balance".equals(action)) {
				// 余额查询的回复 (BalanceHandler 已存入 total_balance)
				meFragment.refreshTraffic(true);
			}
		}
			break;
		default:
			break;
		}
	}
	
}
