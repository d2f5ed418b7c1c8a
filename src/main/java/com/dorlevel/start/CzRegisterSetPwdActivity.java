/*
 * Final step of both registration and password reset: it takes a new password twice, validates it
 * and submits it together with the phone number and the verification code passed in by
 * CzSmsCodeActivity. The regorsetpwd extra, read in onResume, picks the request: 3012 calls
 * ApiClient.register and 3042 calls ApiClient.resetPassword. Any other value sends nothing. On
 * success the raw password is saved to preferences and the result flag picks the next screen.
 */
package com.dorlevel.start;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dorlevel.base.activity.CzBaseActivity;
import com.ads.core.ApiClient;
import com.ads.core.ApiRequest;
import com.ads.core.AppConfig;
import com.gl.v100.PhoneUtils;
import com.ads.core.PasswordCipher;
import com.ads.core.PrefsUtil;
import com.quadalor.R;

import java.util.Hashtable;

public class CzRegisterSetPwdActivity extends CzBaseActivity implements View.OnClickListener {

	private Button submitButton;
	private EditText pwdInput;
	private EditText confirmPwdInput;
	private String phoneNumber;
	private String newPassword;
	/**
	 * Read in onResume, which runs before the user can press the submit button.
	 */
	private int flowType;
	private String verifyCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.cz_setpwd_layout);
		titleView.setText(resources.getString(R.string.cz_set_pwd));
		initViews();
		setBackIcon(R.drawable.cz_back_selecter);
	}

	private void initViews() {
		Intent intent = getIntent();
		phoneNumber = intent.getStringExtra("phoneNum");
		verifyCode = intent.getStringExtra("verifycode");
		// Falls back to the stored PREFS_PHONE_NUMBER when the extra is missing or empty.
		phoneNumber = TextUtils.isEmpty(phoneNumber) ? PrefsUtil.getString(context, "PREFS_PHONE_NUMBER"): phoneNumber;
		pwdInput = (EditText) findViewById(R.id.set_pwd_one);
		confirmPwdInput = (EditText) findViewById(R.id.set_pwd_two);
		submitButton = (Button) findViewById(R.id.cz_setpwd_btn);
		submitButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cz_setpwd_btn:
			submitPassword();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		flowType = getIntent().getIntExtra("regorsetpwd", 0);
	}

	private void submitPassword() {
		String pwd_one = pwdInput.getText().toString();
		String pwd_two = confirmPwdInput.getText().toString();
		// Checked in order: both fields filled, the first at least 6 characters, then both equal;
		// for example "abcdef" against "abcdeg" passes the first two checks and fails on the
		// mismatch.
		if (TextUtils.isEmpty(pwd_one) || TextUtils.isEmpty(pwd_two)) {
			Toast.makeText(context, resources.getString(R.string.setpwd_errer_promt1), Toast.LENGTH_SHORT).show();
		} else if (pwd_one.length() < 6) {
			Toast.makeText(context, resources.getString(R.string.setpwd_errer_promt2), Toast.LENGTH_SHORT).show();
		} else if (!pwd_one.equals(pwd_two)) {
			Toast.makeText(context, resources.getString(R.string.setpwd_errer_promt3), Toast.LENGTH_SHORT).show();
		} else {
			requestByFlow(pwd_one, flowType);
			// Kept so handleResult can save the accepted password once the server answers.
			newPassword = pwd_one;
		}

	}

	private void requestByFlow(String newPassword, int flowType) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		switch (flowType) {
		case 3012:
			// The TCP session id from PhoneUtils is sent as device_id.
			String sessionId = PhoneUtils.getTcpSid(context);
			params.clear();
			params.put("phone", phoneNumber);
			params.put("code", verifyCode);
			params.put("device_id", sessionId);
			// Both flows encrypt the password with PasswordCipher and AppConfig.KEY, while the
			// login screens use PasswordEncoder.encode.
			params.put("password", PasswordCipher.encrypt(newPassword, AppConfig.KEY));
			params.put("ptype",Build.MODEL);
			ApiClient.getInstance(context).register(params, handler);
			break;
		case 3042:
			params.clear();
			params.put("account", phoneNumber);
			params.put("code", verifyCode);
			params.put("passwd", PasswordCipher.encrypt(newPassword, AppConfig.KEY));
			ApiClient.getInstance(context).resetPassword(params,handler);
			break;

		}
	}

	@Override
	protected void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		switch (msg.what) {
		case ApiRequest.MSG_SUCCESS:
			handleResult(bundle);
			break;
		case ApiRequest.MSG_FAILURE:
			// Failure shows the server's reason and keeps this screen open for another try.
			Toast.makeText(context, bundle.getString("reason"), Toast.LENGTH_SHORT).show();
			break;
		}

	}

	private void handleResult(Bundle bundle) {
		// Saved before the flag is checked, so the password is stored on any success, even one
		// whose flag matches neither branch.
		PrefsUtil.putString(context, "jkey_user_password", newPassword);
		String flag = bundle.getString("flag");
		// Registration moves on to CzRegisterCompletedActivity and finishes this screen; a reset
		// opens the login screen without finishing this one.
		if ("action.setregpwd".equals(flag)) {
			startActivityByClass(context, CzRegisterCompletedActivity.class);
			finish();
		} else if ("com.kc.logic.reset_pwd".equals(flag)) {
			 startActivityByClass(context, CzLoginActivity.class);
			}

	}


}
