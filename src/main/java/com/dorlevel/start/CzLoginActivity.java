/*
 * Login screen that validates the account and password, sends the login request through ApiClient,
 * and on success chains a TCP login and then a token-based connection login. Results arrive in
 * handleMessage and are told apart by the bundle's flag: action.login starts sendTcpLogin, and
 * CzTokenLogic runs ConnectLoginTask on a new thread with the cached kc_token. That task reports
 * through onLogin, which on reason 300107 starts ConnectionService and opens CzMainActivity. The
 * register and forgot-password links both open CzSmsCodeActivity, told apart by the regorsetpwd
 * extra 3012 or 3042.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.application.CzApplication;
import com.dorlevel.base.activity.CzBaseActivity;
import com.dorlevel.netPhone.CzMainActivity;
import com.dorlevel.softphone.ConnectionService;
import com.ads.core.ApiClient;
import com.ads.core.ApiRequest;
import com.ads.core.ConnectLoginTask;
import com.gl.v100.PhoneUtils;
import com.ads.core.DeviceInfoReader;
import com.ads.core.PasswordEncoder;
import com.ads.core.PrefsUtil;
import com.quadalor.R;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;

import java.util.Hashtable;

public class CzLoginActivity extends CzBaseActivity implements View.OnClickListener, ILoginListener {

	private EditText accountInput;
	private EditText passwordInput;
	private Button loginButton;
	private LinearLayout registerLayout;
	private TextView forgetPwdView;
	/**
	 * Captured on each login attempt; the raw password is written to preferences only after the
	 * account login succeeds.
	 */
	private String account;
	private String password;

	public CzLoginActivity() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.cz_login_layout);
		titleView.setText(resources.getString(R.string.cz_login));
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void initViews() {
		accountInput = (EditText) findViewById(R.id.login_uid_tv);
		passwordInput = (EditText) findViewById(R.id.login_pwd_tv);
		loginButton = (Button) findViewById(R.id.cz_login_btn);
		registerLayout = (LinearLayout) findViewById(R.id.to_register_ll);
		forgetPwdView = (TextView) findViewById(R.id.to_forget_pwd_tv);

		loginButton.setOnClickListener(this);
		registerLayout.setOnClickListener(this);
		forgetPwdView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.cz_login_btn:
			attemptLogin();
			break;
		case R.id.to_register_ll:
			intent = new Intent(context, CzSmsCodeActivity.class);
			// 3012 makes CzSmsCodeActivity run the registration flow; the 3042 below runs the
			// password-reset flow.
			intent.putExtra("regorsetpwd", 3012);
			startActivity(intent);
			break;
		case R.id.to_forget_pwd_tv:
			intent = new Intent(context, CzSmsCodeActivity.class);
			intent.putExtra("regorsetpwd", 3042);
			startActivity(intent);
			break;
		}

	}

	private void attemptLogin() {
		account = accountInput.getText().toString();
		password = passwordInput.getText().toString();
		// Empty fields are checked first, then a minimum length of 6; for example a 5-character
		// password shows the second prompt and no request is sent.
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			Toast.makeText(context, resources.getString(R.string.login_errer_promt1), Toast.LENGTH_SHORT).show();
		} else if (password.length() < 6) {
			Toast.makeText(context, resources.getString(R.string.login_errer_promt2), Toast.LENGTH_SHORT).show();
		} else {
			String netmode = DeviceInfoReader.getNetworkType();
			Hashtable<String, String> params = new Hashtable<String, String>();
			// A leading +86 is stripped only at index 0, so "+8612345" becomes "12345", while a
			// "+86" later in the string is kept.
			if (account.indexOf("+86") == 0) {
				account = account.substring(3, account.length());
			}
			params.put("account", account);
			// Only the encoded password goes into the request; the raw text stays in the field so
			// it can be saved after success.
			params.put("passwd", PasswordEncoder.encode(password));
			params.put("netmode", netmode);
			params.put("ptype", Build.MODEL);
			// The progress shown here is dismissed on a request failure, on an empty token, or in
			// onLogin.
			showProgress(resources.getString(R.string.on_login));
			ApiClient.getInstance(context).login(params, handler);
		}

	}

	@Override
	protected void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		// The flag tells which step of the login chain answered.
		String flag = bundle.getString("flag");
		switch (msg.what) {
		case ApiRequest.MSG_SUCCESS:
			if (flag.equals("action.login")) {
				// Saves the raw password only after the account login succeeded, then starts the
				// TCP login through the same handler.
				PrefsUtil.putString(context, "jkey_user_password", password);
				ApiClient.getInstance(CzLoginActivity.this).sendTcpLogin(handler);
			} else if (flag.equals("CzTokenLogic")) {
				String token = PrefsUtil.getString(CzLoginActivity.this,"kc_token");
				// An empty cached token ends the chain here, with progress dismissed and a failure
				// toast.
				if (!TextUtils.isEmpty(token)) {
					startTokenLogin(token);
				} else {
					dismissProgress();
					Toast.makeText(context, "直拨电话服务连接失败！", Toast.LENGTH_SHORT).show();
				}


			}
			break;
		case ApiRequest.MSG_FAILURE:
			Toast.makeText(context, bundle.getString("reason"), Toast.LENGTH_SHORT).show();
			// Any failure clears the saved password, so a later automatic login cannot reuse a
			// rejected one.
			PrefsUtil.putString(context, "jkey_user_password", "");
			dismissProgress();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onLogin(UcsReason ucsReason) {
		// Progress is dismissed for both outcomes before the reason is checked.
		dismissProgress();
		if (ucsReason.getReason() == 300107) {
			// A plain login sets JKEY_IS_REGISTER_FLAG to false; the login right after
			// registration sets it to true.
			PrefsUtil.putBoolean(context, "JKEY_IS_REGISTER_FLAG", false);
			PhoneUtils.postBackgroundTask("onConnectionSuccessful", "onConnectionSuccessful 连接成功");	
			startService(new Intent(context, ConnectionService.class)); // 保持直拨服务连接
			Toast.makeText(context, resources.getString(R.string.lgoin_success_promt), Toast.LENGTH_SHORT).show();
			// Opens the main screen first, then finishes the activities tracked by CzApplication.
			startActivityByClass(context, CzMainActivity.class);
			CzApplication.getInstance().finishActivities();
		}else {
			// On failure this screen stays open, so the user can try again.
			Toast.makeText(context,"直拨电话服务连接失败！", Toast.LENGTH_SHORT).show();
		}
	}
	public void startTokenLogin(String token){
		// Runs ConnectLoginTask on a new thread with this activity as its ILoginListener.
		new Thread(new ConnectLoginTask(this,token)).start();

	}
}
