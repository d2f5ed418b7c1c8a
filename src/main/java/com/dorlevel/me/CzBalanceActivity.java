/*
 * Queries the wallet and fills five text views with the result. The query starts when a
 * BalanceHandler is constructed with an empty parameter table and the activity handler.
 * handleMessage then reads the reply Bundle, or shows the failure reason in a toast.
 */
package com.dorlevel.me;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.base.activity.CzBaseActivity;
import com.ads.core.ApiRequest;
import com.ads.core.BalanceHandler;
import com.quadalor.R;

import java.util.Hashtable;

/**
 * 我的余额: 查询钱包 (/user/wallet, BalanceHandler), 显示基本余额、赠送余额、有效期、可通话时长和套餐
 */
public class CzBalanceActivity extends CzBaseActivity {

	private TextView basicText, giftText, validText, callTimeText, packageText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.cz_balance_layout);
		titleView.setText(resources.getString(R.string.balance_title));
		basicText = (TextView) findViewById(R.id.balance_basic_tv);
		giftText = (TextView) findViewById(R.id.balance_gift_tv);
		validText = (TextView) findViewById(R.id.balance_valid_tv);
		callTimeText = (TextView) findViewById(R.id.balance_calltime_tv);
		packageText = (TextView) findViewById(R.id.balance_package_tv);
		// The instance is not kept; only its replies on the activity handler are used.
		new BalanceHandler(context, new Hashtable<String, String>(), handler);
	}

	@Override
	protected void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		switch (msg.what) {
		case ApiRequest.MSG_SUCCESS:
			basicText.setText(resources.getString(R.string.balance_basic, bundle.getString("basicbalance")));
			giftText.setText(resources.getString(R.string.balance_gift, bundle.getString("giftbalance")));
			validText.setText(resources.getString(R.string.balance_valid, bundle.getString("valid_date")));
			callTimeText.setText(resources.getString(R.string.balance_calltime, bundle.getString("calltime")));
			StringBuilder packages = new StringBuilder();
			// For packageNumber 2 the loop reads packagename0, call_time0 and exp_time0, then the
			// same keys ending in 1; a missing count reads as 0 and skips the loop.
			for (int i = 0; i < bundle.getInt("packageNumber"); i++) {
				packages.append(resources.getString(R.string.balance_package, bundle.getString("packagename" + i),
						bundle.getString("call_time" + i), bundle.getString("exp_time" + i))).append('\n');
			}
			// trim drops the trailing newline, so the lines "A\n" and "B\n" show as "A\nB"; an
			// empty builder falls back to the no-package text.
			packageText.setText(packages.length() > 0 ? packages.toString().trim()
					: resources.getString(R.string.balance_no_package));
			break;
		case ApiRequest.MSG_FAILURE:
			// Any other message code is ignored.
			Toast.makeText(context, bundle.getString("reason"), Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
