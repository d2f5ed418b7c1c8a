/*
 * Binds a new mobile number in two steps that share one click handler. The get-code button sends a
 * BindRequest through ApiBase with reply flag "com.vs.change_pohne_one". The confirm button sends
 * the number and the code through ChangePhoneHandler. Only a success flagged
 * "com.vs.change_pohne_two" is treated as final: it saves the number as PREFS_PHONE_NUMBER and
 * closes the screen. The title depends on whether comeflag is "callBind".
 */
package com.dorlevel.me;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorlevel.base.activity.CzBaseActivity;
import com.ads.core.ApiBase;
import com.ads.core.ApiClient;
import com.ads.core.ApiRequest;
import com.ads.core.BindRequest;
import com.ads.core.ChangePhoneHandler;
import com.ads.core.PrefsUtil;
import com.gl.v100.PhoneUtils;
import com.quadalor.R;

import java.util.Hashtable;

/**
 * 修改/绑定手机: 新号码先取验证码 (/user/bind_req), 再和验证码一起绑定 (/user/bind_phone, ChangePhoneHandler),
 * 绑定后新号码就是账号的号码. 回拨时提示绑定进来的带 comeflag "callBind".
 */
public class CzChangePhoneActivity extends CzBaseActivity implements View.OnClickListener {

	private EditText phoneInput, codeInput;
	private String phoneNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.cz_change_phone_layout);
		titleView.setText(resources.getString("callBind".equals(getIntent().getStringExtra("comeflag"))
				? R.string.bind_phone_title : R.string.change_phone_title));
		phoneInput = (EditText) findViewById(R.id.change_phone_number);
		codeInput = (EditText) findViewById(R.id.change_phone_code);
		findViewById(R.id.change_phone_get_code).setOnClickListener(this);
		findViewById(R.id.change_phone_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both buttons check the number first, so an invalid number stops before any request; the
		// field keeps the number from the latest click.
		phoneNumber = phoneInput.getText().toString().trim();
		if (!PhoneUtils.isValidMobileNumber(phoneNumber)) {
			Toast.makeText(context, resources.getString(R.string.intput_phone_errer2), Toast.LENGTH_SHORT).show();
			return;
		}
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("phone", phoneNumber);
		switch (v.getId()) {
		case R.id.change_phone_get_code:
			ApiBase.getInstance().execute(context, new BindRequest(context, params,
					new ApiClient.ReplyHandler(context, handler, "com.vs.change_pohne_one")));
			break;
		case R.id.change_phone_btn:
			// The code gets no local check; an empty code is sent as it is.
			params.put("code", codeInput.getText().toString().trim());
			new ChangePhoneHandler(context, params, handler);
			break;
		}
	}

	@Override
	protected void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		// A success for the code request carries the "one" flag and does not save; editing the
		// number and clicking again changes what a later success stores.
		if (msg.what == ApiRequest.MSG_SUCCESS && "com.vs.change_pohne_two".equals(bundle.getString("flag"))) {
			PrefsUtil.putString(context, "PREFS_PHONE_NUMBER", phoneNumber);
			finish();
		}
		// Runs for every reply, failures included, and also after finish on the final success.
		Toast.makeText(context, bundle.getString("reason"), Toast.LENGTH_SHORT).show();
	}
}
