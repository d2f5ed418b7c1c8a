/*
 * Takes goods and pay-type values from the launching intent, lets the user enter a card number and
 * password, and sends them with a generated order number as ApiClient's "action_recharge_card"
 * request. Every reply ends loading and shows its reason; on 1234 link "2001" is opened and this
 * screen closes.
 */
package com.dorlevel.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ads.core.ApiClient;
import com.dorlevel.base.activity.CzBaseActivity;
import com.gl.v100.PhoneUtils;
import com.quadalor.R;

import java.util.Hashtable;

/**
 * 充值卡充值: 把输入的卡号和密码随商品和支付类型 (PayTypeClickListener 的 extras) 发给服务器的订单接口,
 * 到账后进入充值完成页面, 否则显示服务器的原因
 */
public class CzRechargeKcCardActivity extends CzBaseActivity {

	private EditText cardNoEdit, cardPwdEdit;
	/**
	 * All four come from intent extras and are null when the caller leaves them out.
	 */
	private String goodsId, price, payType, operParam;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.cz_recharge_card_layout);
		Intent intent = getIntent();
		titleView.setText(intent.getStringExtra("mPayTypeDesc"));
		goodsId = intent.getStringExtra("goodsid");
		price = intent.getStringExtra("mPrice");
		payType = intent.getStringExtra("mPayType");
		operParam = intent.getStringExtra("operparam");
		((TextView) findViewById(R.id.recharge_card_info)).setText(resources.getString(R.string.recharge_card_info,
				intent.getStringExtra("mAcount"), price, intent.getStringExtra("mPakDesc")));
		cardNoEdit = (EditText) findViewById(R.id.recharge_card_no);
		cardPwdEdit = (EditText) findViewById(R.id.recharge_card_pwd);
		findViewById(R.id.recharge_card_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitCard();
			}
		});
	}

	private void submitCard() {
		Hashtable<String, String> map = new Hashtable<String, String>();
		map.put("paytype", payType);
		map.put("money", price);
		map.put("goodsid", goodsId);
		// Surrounding spaces are trimmed; empty fields are sent as empty strings.
		map.put("cardno", cardNoEdit.getText().toString().trim());
		map.put("cardpwd", cardPwdEdit.getText().toString().trim());
		// Order number is the current milliseconds followed by Math.round of a value in [1000,
		// 10000); for example, random 0.5 gives 5500.
		map.put("ordersn", System.currentTimeMillis() + "" + Math.round(Math.random() * 9000 + 1000));
		map.put("packageName", context.getPackageName());
		// operparam is sent only when the caller supplied one.
		if (operParam != null) {
			map.put("operparam", operParam);
		}
		// The loading indicator is dismissed in handleMessage whatever the reply is.
		showLoading();
		ApiClient.getInstance(context).request(map, handler, "action_recharge_card");
	}

	@Override
	protected void handleMessage(Message msg) {
		// Every message ends the loading state, whatever its what value.
		dismissProgress();
		Toast.makeText(context, msg.getData().getString("reason"), Toast.LENGTH_SHORT).show();
		if (msg.what == 1234) {
			PhoneUtils.openLink(context, "2001", null);
			finish();
		}
	}
}
