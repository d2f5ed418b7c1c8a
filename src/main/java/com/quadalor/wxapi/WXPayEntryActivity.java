/*
 * Result screen built on the shared base activity. It sets its layout, takes its title from a
 * string resource and shows the intent's text extra; the field stays blank when the extra is
 * absent.
 */
package com.quadalor.wxapi;

import android.os.Bundle;
import android.widget.TextView;

import com.dorlevel.base.activity.CzBaseActivity;
import com.quadalor.R;

/**
 * 微信支付的结果页: 显示 extra "message" (如微信未能发起支付的原因)
 */
public class WXPayEntryActivity extends CzBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.cz_wxpay_entry_layout);
		titleView.setText(resources.getString(R.string.wxpay_title));
		((TextView) findViewById(R.id.wxpay_message)).setText(getIntent().getStringExtra("message"));
	}
}
