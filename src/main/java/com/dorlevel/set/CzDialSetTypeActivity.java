/*
 * Lets the user pick one of four dial modes, stored as the codes "0" to "3" under
 * PrefsUtil.KEY_CALL_TYPE. On creation the stored code marks its row, or
 * AppConfig.DEFAULT_CALL_TYPE does when nothing is stored yet. Each row click writes that row's
 * code, reads it back and redraws the marks. Every redraw ends by passing the stored code to
 * CallHelper.saveCallbackSettings, so the setting is applied when the screen opens as well as on
 * each change.
 */
package com.dorlevel.set;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlevel.base.activity.CzBaseActivity;
import com.ads.core.AppConfig;
import com.ads.core.CallHelper;
import com.ads.core.PrefsUtil;
import com.quadalor.R;

public class CzDialSetTypeActivity extends CzBaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.cz_dialtype_set);
		titleView.setText(resources.getString(R.string.dial_set_tv));
		setBackIcon(R.drawable.cz_back_selecter);
		setTitleBarColor(resources.getColor(R.color.cz_gray));
		// initViews must run after setContentLayout, because it looks up the rows and marks in
		// that layout and findViewById would return null before it is set.
		initViews();
	}

	private RelativeLayout callbackLayout;
	private RelativeLayout callAutoLayout;
	private RelativeLayout callDirectLayout;
	private RelativeLayout callManualLayout;

	private ImageView callbackImg;
	private ImageView callAutoImg;
	private ImageView callDirectImg;
	private ImageView callManualImg;

	/**
	 * 初始化界面信息
	 */
	private void initViews() {
		callbackLayout = (RelativeLayout) findViewById(R.id.callback_type_layout);
		callAutoLayout = (RelativeLayout) findViewById(R.id.callauto_type_layout);
		callDirectLayout = (RelativeLayout) findViewById(R.id.calldirect_type_layout);
		callManualLayout = (RelativeLayout) findViewById(R.id.callmanual_type_layout);
		callbackImg = (ImageView) findViewById(R.id.callback_img);
		callAutoImg = (ImageView) findViewById(R.id.callauto_img);
		callDirectImg = (ImageView) findViewById(R.id.calldirect_img);
		callManualImg = (ImageView) findViewById(R.id.callmanual_img);

		callbackLayout.setOnClickListener(this);
		callAutoLayout.setOnClickListener(this);
		callDirectLayout.setOnClickListener(this);
		callManualLayout.setOnClickListener(this);

		updateCheckState(PrefsUtil.getString(activity, PrefsUtil.KEY_CALL_TYPE, AppConfig.DEFAULT_CALL_TYPE));
	}

	@Override
	public void onClick(View v) {
		// Codes per row: callback_type_layout writes "0", calldirect_type_layout "1",
		// callauto_type_layout "2" and callmanual_type_layout "3". The direct row gets "1" and the
		// auto row "2", which differs from the order the fields are declared in. Each case reads
		// the value back instead of passing the literal, so the marks show what preferences
		// actually hold.
		switch (v.getId()) {
		case R.id.callback_type_layout:
			PrefsUtil.putString(activity, PrefsUtil.KEY_CALL_TYPE, "0");
			updateCheckState(PrefsUtil.getString(activity, PrefsUtil.KEY_CALL_TYPE));
			break;
		case R.id.calldirect_type_layout:
			PrefsUtil.putString(activity, PrefsUtil.KEY_CALL_TYPE, "1");
			updateCheckState(PrefsUtil.getString(activity, PrefsUtil.KEY_CALL_TYPE));
			break;
		case R.id.callauto_type_layout:
			PrefsUtil.putString(activity, PrefsUtil.KEY_CALL_TYPE, "2");
			updateCheckState(PrefsUtil.getString(activity, PrefsUtil.KEY_CALL_TYPE));
			break;
		case R.id.callmanual_type_layout:
			PrefsUtil.putString(activity, PrefsUtil.KEY_CALL_TYPE, "3");
			updateCheckState(PrefsUtil.getString(activity, PrefsUtil.KEY_CALL_TYPE));
			break;
		}

	}

	/**
	 * 更新被选中后的状态
	 */
	private void updateCheckState(String checkedType) {
		// Gives exactly one of the four images the dial_set_checked drawable and the other three
		// dial_set_check; for example "2" marks only callAutoImg. A code outside "0" to "3" leaves
		// all four images as they were but still reaches the save call below.
		if (checkedType.equals("0")) {
			callManualImg.setImageResource(R.drawable.dial_set_check);
			callDirectImg.setImageResource(R.drawable.dial_set_check);
			callbackImg.setImageResource(R.drawable.dial_set_checked);
			callAutoImg.setImageResource(R.drawable.dial_set_check);
		} else if (checkedType.equals("1")) {
			callManualImg.setImageResource(R.drawable.dial_set_check);
			callDirectImg.setImageResource(R.drawable.dial_set_checked);
			callbackImg.setImageResource(R.drawable.dial_set_check);
			callAutoImg.setImageResource(R.drawable.dial_set_check);
		} else if (checkedType.equals("2")) {
			callManualImg.setImageResource(R.drawable.dial_set_check);
			callDirectImg.setImageResource(R.drawable.dial_set_check);
			callbackImg.setImageResource(R.drawable.dial_set_check);
			callAutoImg.setImageResource(R.drawable.dial_set_checked);
		} else if (checkedType.equals("3")) {
			callManualImg.setImageResource(R.drawable.dial_set_checked);
			callDirectImg.setImageResource(R.drawable.dial_set_check);
			callbackImg.setImageResource(R.drawable.dial_set_check);
			callAutoImg.setImageResource(R.drawable.dial_set_check);
		}
		// The saved value is re-read from preferences rather than taken from checkedType, with the
		// call_default_type string resource as the fallback when nothing is stored.
		CallHelper.saveCallbackSettings(activity,
				PrefsUtil.getString(activity, PrefsUtil.KEY_CALL_TYPE, getResources().getString(R.string.call_default_type)));
	}
}
