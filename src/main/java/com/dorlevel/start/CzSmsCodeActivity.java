/*
 * Collects a phone number and an SMS verification code for either registration (regorsetpwd 3012)
 * or password reset (3042). requestCode asks the server for a code. When the reply carries the
 * flag com.kc.logic.reset_pwd_apply, an SmsCodeObserver is registered on the SMS inbox and a
 * 30-second countdown locks the button. A handler message with what 1541 carries a code, fills the
 * input and unregisters the observer. submitCode sends the code for checking, and each validation
 * flag opens CzRegisterSetPwdActivity with the code, the phone number and the flow. onDestroy
 * removes both the observer and the pending countdown ticks.
 */
package com.dorlevel.start;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.provider.Telephony;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.base.activity.CzBaseActivity;
import com.ads.core.ApiClient;
import com.gl.v100.PhoneUtils;
import com.ads.core.ApiRequest;
import com.ads.core.SmsCodeObserver;
import com.quadalor.R;

import java.util.Hashtable;

@SuppressLint("NewApi")
public class CzSmsCodeActivity extends CzBaseActivity implements View.OnClickListener {

	private EditText phoneInput;
	private EditText codeInput;
	private SmsCodeObserver smsObserver;

	private Button getCodeButton;
	private Button registerButton;

	/**
	 * Shared request table, cleared before each request so fields from one request never carry
	 * into the next.
	 */
	Hashtable<String, String> params;

	/**
	 * Countdown length in seconds; time starts here and is reset to it when a countdown ends.
	 */
	private final int C_COUNT_DOWN_TIME = 30;
	private int time = C_COUNT_DOWN_TIME;
	private int flowType;
	private String phoneNumber;
	private TextView infoView;

	/**
	 * The what code of the self-posted one-second countdown ticks, which onDestroy removes.
	 */
	private final int C_COUNT_DOWN_TIME_WHAT = 1001;
	/**
	 * Kept from submitCode so handleFlag passes on exactly the code that was sent for checking.
	 */
	private String smsCode;

	public CzSmsCodeActivity() {
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.cz_register_setpwd_layout);
		setBackIcon(R.drawable.cz_back_selecter);
		initViews();
		// Created after initViews because it needs codeInput; it is registered only once a code
		// request succeeds with the apply flag.
		smsObserver = new SmsCodeObserver(handler,this,codeInput);
	}

	private void initViews() {
		params =new Hashtable<String, String>();
		getCodeButton = (Button) findViewById(R.id.get_code);
		infoView = (TextView) findViewById(R.id.cz_setpwd_info);
		registerButton = (Button) findViewById(R.id.cz_regiser_btn);
		phoneInput = (EditText) findViewById(R.id.reg_phonenum);
		codeInput = (EditText) findViewById(R.id.reg_code);

		getCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The number is read and validated on every click, so both buttons need a valid number; an
		// invalid one only shows a toast.
		phoneNumber = phoneInput.getText().toString();
		if (!isPhoneValid(phoneNumber)) {
			return;
		} else {
			switch (v.getId()) {
			case R.id.get_code:
				requestCode(flowType);
				break;

			case R.id.cz_regiser_btn:
				submitCode(flowType);
				break;
			}
		}
	}

	public boolean isPhoneValid(String phoneNum) {
		if (TextUtils.isEmpty(phoneNum)) {
			Toast.makeText(context, resources.getString(R.string.intput_phone_errer1), Toast.LENGTH_SHORT).show();
			return false;
		} else if (!PhoneUtils.isValidMobileNumber(phoneNum)) {
			Toast.makeText(context, resources.getString(R.string.intput_phone_errer2), Toast.LENGTH_SHORT).show();
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Any value other than 3012 shows the reset title, but only 3012 and 3042 send requests.
		flowType = getIntent().getIntExtra("regorsetpwd", 0);
		if (flowType == 3012) {
			titleView.setText(resources.getString(R.string.cz_register));
		} else {
			titleView.setText(resources.getString(R.string.cz_reset_pwd));
		}
	}

	public void submitCode(int flow) {
		smsCode = codeInput.getText().toString();
		switch (flow) {
		case 3012:
			params.clear();
			params.put("code", smsCode);
			params.put("phone", phoneNumber);
			// Success comes back with the flag action.RegisterValidation, which handleFlag turns
			// into the next screen.
			ApiClient.getInstance(context).verifyRegisterCode(params,handler);
			break;
		case 3042:
			params.clear();
			params.put("account", phoneNumber);
			params.put("code", smsCode);
			ApiClient.getInstance(context).verifyResetCode(params,handler);
			break;
		}
	}

	public void requestCode(int flow) {
		params.clear();
		switch (flow) {
		case 3012:
			params.put("phone", phoneNumber);
			params.put("type", "0");
			// requestSmsCode and requestResetCode report through the same handler.
			ApiClient.getInstance(context).requestSmsCode(params,handler);
			break;
		case 3042:
			params.put("account", phoneNumber);
			ApiClient.getInstance(context).requestResetCode(params,handler);
			break;
		}
	}

	@Override
	protected void handleMessage(Message msg) {
		// The base handler runs first, then this activity's own cases.
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		switch (msg.what) {
		case ApiRequest.MSG_SUCCESS:
			handleFlag(bundle);
			break;
		case ApiRequest.MSG_FAILURE:
			Toast.makeText(context, bundle.getString("reason"), Toast.LENGTH_SHORT).show();
			break;
		case C_COUNT_DOWN_TIME_WHAT:
			// Each tick decrements time and posts itself again after 1000 ms; starting from 30,
			// the first tick shows 29s, and the tick that finds time at 1 restores the button and
			// resets time to 30.
			if (time > 1) {
				time--;
				String str = resources.getString(R.string.getting_code);
				getCodeButton.setText(Html.fromHtml(str + "<font color=#FF6600>(" + time + "s)</font>"));
				handler.sendEmptyMessageDelayed(C_COUNT_DOWN_TIME_WHAT, 1000);
			} else {
				getCodeButton.setClickable(true);
				getCodeButton.setText(resources.getString(R.string.get_code));
				time = C_COUNT_DOWN_TIME;
			}
			break;
			case 1541:
				// Fills the code field and stops watching the inbox, so later messages do not
				// overwrite it.
				String sms = bundle.getString("code");
				codeInput.setText(sms);
				if (smsObserver != null) {
					getContentResolver().unregisterContentObserver(smsObserver);
				}
				

				break;

		}
	}
	private void handleFlag(Bundle bundle) {
		String flag = bundle.getString("flag");
		if (flag.equals("com.kc.logic.reset_pwd_apply")) {
			// Only this flag starts the inbox observer and the countdown, and the button stays
			// unclickable until the countdown ends.
			getContentResolver().registerContentObserver(Telephony.Sms.Inbox.CONTENT_URI, true, smsObserver); //注册短信  
			Toast.makeText(context, bundle.getString("reason"), Toast.LENGTH_SHORT).show();
			getCodeButton.setClickable(false);
			String str = resources.getString(R.string.getting_code);
			getCodeButton.setText(Html.fromHtml(str + "<font color=#FF6600>(" + time + "s)</font>"));
			handler.sendEmptyMessageDelayed(C_COUNT_DOWN_TIME_WHAT, 1000);
		} else if (flag.equals("action.RegisterValidation")) {
			// Both validation flags open CzRegisterSetPwdActivity with the checked code and number
			// and differ only in the regorsetpwd value.
			Intent intent = new Intent(context, CzRegisterSetPwdActivity.class);
			intent.putExtra("verifycode", smsCode);
			intent.putExtra("phoneNum", phoneNumber);
			intent.putExtra("regorsetpwd", 3012);
			startActivity(intent);
		} else if (flag.equals("com.kc.logic.reset_pwd_check")) {
			Intent intent = new Intent(context, CzRegisterSetPwdActivity.class);
			intent.putExtra("verifycode", smsCode);
			intent.putExtra("phoneNum", phoneNumber);
			intent.putExtra("regorsetpwd", 3042);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the observer and drops any pending countdown tick, so none reaches the
		// handler after this activity is destroyed.
		getContentResolver().unregisterContentObserver(smsObserver);
		handler.removeMessages(C_COUNT_DOWN_TIME_WHAT);
	}

}
