/*
 * Changes the account password. onClick checks both fields, encrypts both with PasswordCipher and
 * AppConfig.KEY, and constructs a ChangePwdHandler that reports back to handleMessage. On success
 * the new plaintext password is saved under jkey_user_password and the screen closes. The
 * newPassword field carries the value from the click to the reply.
 */
package com.dorlevel.me;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorlevel.base.activity.CzBaseActivity;
import com.ads.core.ApiRequest;
import com.ads.core.AppConfig;
import com.ads.core.ChangePwdHandler;
import com.ads.core.PasswordCipher;
import com.ads.core.PrefsUtil;
import com.quadalor.R;

import java.util.Hashtable;

/**
 * 修改密码: 原密码和新密码发到 /user/change_pwd (ChangePwdHandler), 成功后保存新密码供下次登录
 */
public class CzChangePasswordActivity extends CzBaseActivity implements View.OnClickListener {

	private EditText oldPwdInput, newPwdInput;
	/**
	 * Overwritten on every click, so a second click before the reply changes what gets saved.
	 */
	private String newPassword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.cz_change_pwd_layout);
		titleView.setText(resources.getString(R.string.change_pwd_title));
		oldPwdInput = (EditText) findViewById(R.id.change_pwd_old);
		newPwdInput = (EditText) findViewById(R.id.change_pwd_new);
		findViewById(R.id.change_pwd_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String oldPwd = oldPwdInput.getText().toString();
		newPassword = newPwdInput.getText().toString();
		// The empty check runs first, so two empty fields show prompt1, not prompt2.
		if (oldPwd.length() == 0 || newPassword.length() == 0) {
			Toast.makeText(context, resources.getString(R.string.setpwd_errer_promt1), Toast.LENGTH_SHORT).show();
		} else if (newPassword.length() < 6) {
			Toast.makeText(context, resources.getString(R.string.setpwd_errer_promt2), Toast.LENGTH_SHORT).show();
		} else {
			Hashtable<String, String> params = new Hashtable<String, String>();
			params.put("oldpasswd", PasswordCipher.encrypt(oldPwd, AppConfig.KEY));
			params.put("passwd", PasswordCipher.encrypt(newPassword, AppConfig.KEY));
			new ChangePwdHandler(context, params, handler);
		}
	}

	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
		case ApiRequest.MSG_SUCCESS:
			// Stores the plaintext input, not the encrypted value that was sent.
			PrefsUtil.putString(context, "jkey_user_password", newPassword);
			Toast.makeText(context, resources.getString(R.string.change_pwd_success), Toast.LENGTH_SHORT).show();
			finish();
			break;
		case ApiRequest.MSG_FAILURE:
			Toast.makeText(context, msg.getData().getString("reason"), Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
