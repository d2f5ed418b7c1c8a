/*
 * Shows a confirmation screen whose text is filled with the order id in the static
 * PayOrder.orderId, so that field must be set before this screen opens.
 */
package com.dorlevel.recharge;

import android.os.Bundle;
import android.widget.TextView;

import com.ads.core.PayOrder;
import com.dorlevel.base.activity.CzBaseActivity;
import com.quadalor.R;

/**
 * 充值完成: 显示已支付的订单号 (PayOrder.orderId)
 */
public class CzRechargeCompletedActivity extends CzBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.cz_recharge_completed_layout);
		titleView.setText(resources.getString(R.string.recharge_completed_title));
		((TextView) findViewById(R.id.recharge_completed_info))
				.setText(resources.getString(R.string.recharge_completed_info, PayOrder.orderId));
	}
}
