/*
 * Shows the settings screen: a row that opens the dial-mode picker, two rows for other screens,
 * and an auto-update checkbox whose changes go to AutoUpdateListener. onResume refreshes both the
 * checkbox and the dial-mode label from preferences each time the screen comes back to the front,
 * so a choice made in CzDialSetTypeActivity appears here on return. The two secondary rows each
 * log an analytics event before starting their activity.
 */
package com.dorlevel.set;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.base.activity.CzBaseActivity;
import com.dorlevel.me.CzAboutActivity;
import com.dorlevel.me.CzDisplayPhonoActivity;
import com.ads.core.AutoUpdateListener;
import com.ads.core.PrefsUtil;
import com.quadalor.R;
import com.umeng.analytics.MobclickAgent;

public class CzSetActivity extends CzBaseActivity implements View.OnClickListener {
	/**
	 * 拨号设置、轻松呼出、关于
	 */
	private RelativeLayout dialSetLayout, openToLayout, aboutLayout;

	/**
	 * 文字
	 */
	private TextView dialSetText;

	/**
	 * 钩选
	 */
	private CheckBox updateCheckBox;

	/**
	 * Built during field initialization with this activity, before onCreate runs; initViews
	 * attaches it to the checkbox.
	 */
	private CompoundButton.OnCheckedChangeListener updateCheckedListener = new AutoUpdateListener(this);

	/**
	 * Static accessor that hands the activity field of a given instance to code outside this
	 * class.
	 */
	public static Activity getActivity(CzSetActivity setActivity) {
		return setActivity.activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.cz_set_layout);
		titleView.setText(resources.getString(R.string.set_name));
		setBackIcon(R.drawable.cz_back_selecter);
		setTitleBarColor(resources.getColor(R.color.cz_gray));
		initViews();
	}

	/**
	 * 初始化界面信息
	 */
	private void initViews() {
		dialSetLayout = (RelativeLayout) findViewById(R.id.dial_set_ly);
		openToLayout = (RelativeLayout) findViewById(R.id.open_to_layout);
		aboutLayout = (RelativeLayout) findViewById(R.id.me_about_layout);

		dialSetText = (TextView) findViewById(R.id.dial_set_tv);

		updateCheckBox = (CheckBox) findViewById(R.id.set_update_cb);

		dialSetLayout.setOnClickListener(this);
		openToLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);

		updateCheckBox.setOnCheckedChangeListener(updateCheckedListener);
	}

	@Override
	public void onClick(View v) {
		// A fresh Intent is built on every click, though only the two secondary rows use it; the
		// dial row goes through the base class's openActivity.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.dial_set_ly:
			openActivity(activity, CzDialSetTypeActivity.class);
			break;
		case R.id.open_to_layout:
			MobclickAgent.onEvent(activity, "Me_ToShow");
			intent.setClass(activity, CzDisplayPhonoActivity.class);
			startActivity(intent);
			break;
		case R.id.me_about_layout:
			MobclickAgent.onEvent(activity, "Me_About");
			intent.setClass(activity, CzAboutActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 界面可操作时，更新界面数据
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(activity, "set_show");
		// setChecked notifies the OnCheckedChangeListener when the state actually changes, so this
		// refresh can reach AutoUpdateListener. The "jkey_open_autoupdate" value defaults to true
		// when absent.
		boolean isAuto = PrefsUtil.getBoolean(activity, "jkey_open_autoupdate", true);
		if (isAuto) {
			updateCheckBox.setChecked(true);
		} else {
			updateCheckBox.setChecked(false);
		}
		// 拨号设置
		String defaultType = PrefsUtil.getString(activity, PrefsUtil.KEY_CALL_DEFAULT_TYPE,
				getResources().getString(R.string.call_default_type));
		// Resolution order is KEY_CALL_TYPE, then KEY_CALL_DEFAULT_TYPE, then the
		// call_default_type resource. Codes "0" to "3" match CzDialSetTypeActivity. Any other
		// value keeps the previous text.
		String callType = PrefsUtil.getString(activity, PrefsUtil.KEY_CALL_TYPE, defaultType);
		if (callType.equals("0")) {
			dialSetText.setText(resources.getString(R.string.call_back_title));
		} else if (callType.equals("1")) {
			dialSetText.setText(resources.getString(R.string.direct_title));
		} else if (callType.equals("2")) {
			dialSetText.setText(resources.getString(R.string.call_auto_title));
		} else if (callType.equals("3")) {
			dialSetText.setText(resources.getString(R.string.call_manual_title));
		}
	}
}
