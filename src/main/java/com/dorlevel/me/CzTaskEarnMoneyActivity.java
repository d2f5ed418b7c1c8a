/*
 * Daily check-in screen. onCreate queries the reward count. The check-in button sends /check_in,
 * and both requests reply to the activity handler with their path as the flag. handleMessage
 * updates the reward text only for a successful count reply; every other reply shows its reason,
 * and a successful check-in re-queries the count.
 */
package com.dorlevel.me;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.base.activity.CzBaseActivity;
import com.ads.core.ApiBase;
import com.ads.core.ApiClient;
import com.ads.core.ApiRequest;
import com.ads.core.BountyCount;
import com.ads.core.CheckIn;
import com.quadalor.R;

import java.util.Hashtable;

/**
 * 每日赚币: 每日签到 (/check_in, 服务器每天只收一次) 和已得的奖励 (/bounty/count)
 */
public class CzTaskEarnMoneyActivity extends CzBaseActivity implements View.OnClickListener {

	private TextView bountyText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.cz_task_earn_layout);
		titleView.setText(resources.getString(R.string.task_title));
		bountyText = (TextView) findViewById(R.id.task_bounty_tv);
		findViewById(R.id.task_checkin_btn).setOnClickListener(this);
		queryBounty();
	}

	private void queryBounty() {
		ApiBase.getInstance().execute(context, new BountyCount(context, new Hashtable<String, String>(),
				new ApiClient.ReplyHandler(context, handler, "/bounty/count")));
	}

	@Override
	public void onClick(View v) {
		ApiBase.getInstance().execute(context, new CheckIn(context, new Hashtable<String, String>(),
				new ApiClient.ReplyHandler(context, handler, "/check_in")));
	}

	@Override
	protected void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		// Only a count success updates the text; failures of either request and check-in successes
		// go to the toast branch.
		if (msg.what == ApiRequest.MSG_SUCCESS && "/bounty/count".equals(bundle.getString("flag"))) {
			bountyText.setText(resources.getString(R.string.task_bounty, bundle.getString("count"), bundle.getString("money")));
		} else {
			Toast.makeText(context, bundle.getString("reason"), Toast.LENGTH_SHORT).show();
			// Only a success re-queries, so a failing count query shows a toast and does not loop.
			if (msg.what == ApiRequest.MSG_SUCCESS) {
				queryBounty();
			}
		}
	}
}
