package com.dorlevel.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ads.core.ApiBase;
import com.ads.core.ApiClient;
import com.ads.core.DbHelper;
import com.ads.core.MeMessageHandler;
import com.ads.core.MessageList;
import com.ads.core.PrefsUtil;
import com.dorlevel.me.CzHelpFeedActivity;
import com.dorlevel.me.CzUserDataActivity;
import com.dorlevel.netPhone.CzMainActivity;
import com.gl.v100.PhoneUtils;
import com.quadalor.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

/**
 * 我的: 账号和余额, 以及各账号界面的入口 (每个入口的 tag 是它在 PhoneUtils.openLink 里的代码);
 * 点账号打开个人资料, 帮助中心打开 CzHelpFeedActivity
 */
public class CzMeFragment extends CzBaseFragment implements View.OnClickListener {

	private TextView phoneText;
	private TextView balanceText;
	private JSONObject richMsgReply; // 消息列表的回复, 由 RichMsgListTask 解析

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cz_me_layout, container, false);
		phoneText = (TextView) view.findViewById(R.id.me_phone);
		balanceText = (TextView) view.findViewById(R.id.me_balance);
		phoneText.setOnClickListener(this);
		ViewGroup entries = (ViewGroup) view.findViewById(R.id.me_entries);
		for (int i = 0; i < entries.getChildCount(); i++) {
			entries.getChildAt(i).setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		handler = new MeMessageHandler(this);
		if (PhoneUtils.isLoggedIn(activity)) {
			// 查询消息列表, 回复以 query_richmsg_list 交给 MeMessageHandler
			ApiBase.getInstance().execute(activity, new MessageList(activity, new Hashtable<String, String>(),
					new ApiClient.ReplyHandler(activity, handler, "com.kc.logic.query_richmsg_list") {
						@Override
						protected boolean handleResult(JSONObject json, Context context) {
							richMsgReply = json;
							return super.handleResult(json, context);
						}
					}));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshTraffic(true);
		// 从消息中心回来, 消息已看过且没有签到提示时红点清除
		if (activity instanceof CzMainActivity && !PrefsUtil.getBoolean(activity, "jkey_show_message_me", false)
				&& !PrefsUtil.getBoolean(activity, "JKEY_BOTTOM_SIGN", false)) {
			((CzMainActivity) activity).indicator.isShowMeRedHot(false, "");
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			refreshTraffic(true);
			// 查询余额 (/user/wallet), 回复由 MeMessageHandler 交给 refreshTraffic 显示
			ApiClient.getInstance(activity).checkBalance(handler);
		}
	}

	/**
	 * 刷新账号和余额的显示
	 */
	public void refreshTraffic(boolean isRun) {
		if (isRun && phoneText != null) {
			phoneText.setText(getString(R.string.me_phone) + PrefsUtil.getString(activity, "PREFS_PHONE_NUMBER"));
			balanceText.setText(getString(R.string.me_balance) + PrefsUtil.getString(activity, "total_balance"));
		}
	}

	@Override
	public void onClick(View v) {
		if (v == phoneText) {
			startActivity(new Intent(activity, CzUserDataActivity.class));
		} else if (v.getId() == R.id.me_help) {
			startActivity(new Intent(activity, CzHelpFeedActivity.class));
		} else {
			PhoneUtils.openLink(activity, (String) v.getTag(), null);
		}
	}

	/**
	 * 解析消息列表存入 DbHelper.messageList; 有没看过的消息时“我的”标签显示红点
	 * (消息中心把看过的标题存在 jkey_seen_messages, 每行一个)
	 */
	public class RichMsgListTask extends AsyncTask<Void, Void, ArrayList<String>> {
		@Override
		protected ArrayList<String> doInBackground(Void... params) {
			ArrayList<String> titles = new ArrayList<String>();
			try {
				JSONArray list = richMsgReply.getJSONArray("msglist");
				for (int i = 0; i < list.length(); i++) {
					titles.add(list.getJSONObject(i).optString("title"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return titles;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(ArrayList<String> titles) {
			DbHelper.messageList.clear();
			DbHelper.messageList.addAll(titles);
			boolean unseen = !Arrays.asList(PrefsUtil.getString(activity, "jkey_seen_messages").split("\n")).containsAll(titles);
			PrefsUtil.putBoolean(activity, "jkey_show_message_me", unseen);
			if (activity instanceof CzMainActivity && unseen) {
				((CzMainActivity) activity).indicator.isShowMeRedHot(true, "");
			}
		}
	}
}
