/*
 * Shows whether the caller-number display service is on, based on the JKey_IsCallDispalystatus and
 * ValidityTime preferences. The button opens a confirm dialog whose listeners are built with this
 * activity and can call changeDisplayState. That sends the request through OpenServiceHandler.
 * Every reply redraws the state from preferences and shows its reason in a toast.
 */
package com.dorlevel.me;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.base.activity.CzBaseActivity;
import com.ads.core.DialogManager;
import com.ads.core.DisplayPhonoCancelClickListener;
import com.ads.core.DisplayPhonoOpenClickListener;
import com.ads.core.OpenServiceHandler;
import com.ads.core.PrefsUtil;
import com.quadalor.R;

import java.util.Hashtable;

/**
 * 显号设置: 显示显号服务是否已开通, 确认后开通 (/user/show_num, OpenServiceHandler)
 */
public class CzDisplayPhonoActivity extends CzBaseActivity implements View.OnClickListener {

	private TextView stateText;

	/**
	 * 改变显号服务状态: "open" 开通, 其他关闭
	 */
	public static void changeDisplayState(CzDisplayPhonoActivity activity, String state) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("status", "open".equals(state) ? "1" : "0");
		new OpenServiceHandler(activity.context, params, activity.handler);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.cz_display_phono_layout);
		titleView.setText(resources.getString(R.string.display_title));
		stateText = (TextView) findViewById(R.id.display_state_tv);
		findViewById(R.id.display_open_btn).setOnClickListener(this);
		showState();
	}

	private void showState() {
		// Only the value 1 counts as on, in which case the validity time is shown; any other value
		// shows the off text.
		if (PrefsUtil.getInt(context, "JKey_IsCallDispalystatus") == 1) {
			stateText.setText(resources.getString(R.string.display_on, PrefsUtil.getString(context, "ValidityTime")));
		} else {
			stateText.setText(resources.getString(R.string.display_off));
		}
	}

	@Override
	public void onClick(View v) {
		DialogManager.getInstance().showConfirmDialog(activity, R.string.prompt,
				resources.getString(R.string.display_confirm), new DisplayPhonoOpenClickListener(this),
				new DisplayPhonoCancelClickListener(this));
	}

	@Override
	protected void handleMessage(Message msg) {
		// The state comes from preferences, not from the reply, so the screen changes only if the
		// preferences were updated before this message arrives.
		showState();
		Toast.makeText(context, msg.getData().getString("reason"), Toast.LENGTH_SHORT).show();
	}
}
