/*
 * Shown once registration is complete: it displays the register ads with the first ad's text, and
 * when onRightClick fires it logs in with the stored phone number and password. The login chain
 * mirrors CzLoginActivity: the account login, then sendTcpLogin, then ConnectRegisterTask with the
 * cached kc_token, whose result comes back through onLogin. On success the user is marked as
 * registered, ConnectionService is started and CzMainActivity opens. Any failure except the
 * ads-config one clears the password and returns to CzLoginActivity. The back key finishes every
 * tracked activity instead of only this one.
 */
package com.dorlevel.start;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.application.CzApplication;
import com.dorlevel.base.activity.CzBaseActivity;
import com.dorlevel.item.CzAdConfigItem;
import com.dorlevel.netPhone.CzMainActivity;
import com.dorlevel.softphone.ConnectionService;
import com.dorlevel.widgets.AdWidget;
import com.ads.core.AdManager;
import com.ads.core.ApiClient;
import com.ads.core.ApiRequest;
import com.ads.core.ConnectRegisterTask;
import com.gl.v100.PhoneUtils;
import com.ads.core.DeviceInfoReader;
import com.ads.core.PasswordEncoder;
import com.ads.core.PrefsUtil;
import com.quadalor.R;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;

import java.util.Hashtable;
import java.util.List;

public class CzRegisterCompletedActivity extends CzBaseActivity implements ILoginListener {

	private AdWidget adWidget;
	private TextView titleNameView;
	/**
	 * Shows field a of the first parsed ad item, when one exists.
	 */
	private TextView infoView;
	/**
	 * Both are read from preferences when the login starts; the password is written back after the
	 * account login succeeds.
	 */
	private String phoneNumber;
	private String password;

	public CzRegisterCompletedActivity() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.cz_register_completed);
		initViews();
	}

	private void initViews() {
		initTitleBar();
		initStateBar();
		setTitleBar("首页", R.drawable.cz_title_back);
		adWidget = (AdWidget) findViewById(R.id.register_adwidget);
		titleNameView = (TextView) findViewById(R.id.title_name);
		infoView = (TextView) findViewById(R.id.register_info);
		titleNameView.setText("注册成功");
		loadAdData();
	}

	private void loginAfterRegister() {
		showLoading();
		String netmode = DeviceInfoReader.getNetworkType();
		Hashtable<String, String> params = new Hashtable<String, String>();
		// Reads the phone number stored under PREFS_PHONE_NUMBER and the raw password that
		// CzRegisterSetPwdActivity saved under jkey_user_password.
		phoneNumber = PrefsUtil.getString(context, "PREFS_PHONE_NUMBER");
		password = PrefsUtil.getString(context, "jkey_user_password");
		// Strips a leading +86 the same way the login screen does, so both send the same account
		// form.
		if (phoneNumber.indexOf("+86") == 0) {
			phoneNumber = phoneNumber.substring(3, phoneNumber.length());
		}
		params.put("account",phoneNumber);
		params.put("passwd", PasswordEncoder.encode(password));
		params.put("netmode", netmode);
		params.put("ptype",Build.MODEL);
		ApiClient.getInstance(context).login(params, handler);

	}

	@Override
	protected void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		String flag = bundle.getString("flag");
		switch (msg.what) {
		case ApiRequest.MSG_SUCCESS:
			if (flag.equals("action.login")) {
				// Writes back the password just read, then continues with the TCP login step.
				PrefsUtil.putString(context, "jkey_user_password", password);
				ApiClient.getInstance(CzRegisterCompletedActivity.this).sendTcpLogin(handler);

			} else if (flag.equals("CzTokenLogic")) {
				String token = PrefsUtil.getString(CzRegisterCompletedActivity.this,"kc_token");
				// An empty cached token stops the chain with a failure toast and no connection
				// login.
				if (!TextUtils.isEmpty(token)) {
					startTokenLogin(token);
				} else {
					dismissProgress();
					Toast.makeText(context, "直拨电话服务连接失败！", Toast.LENGTH_SHORT).show();
				}


			}

			break;
		case ApiRequest.MSG_FAILURE:
			// A failed ads-config request only shows a toast; any other failure clears the saved
			// password, opens the login screen and finishes the tracked activities.
			if (flag.equals("action.actionAdsConfig")) {
				Toast.makeText(context, bundle.getString("reason"), Toast.LENGTH_SHORT).show();
			} else {
				PrefsUtil.putString(context, "jkey_user_password", "");
				Toast.makeText(context, bundle.getString("reason"), Toast.LENGTH_SHORT).show();
				startActivityByClass(context, CzLoginActivity.class);
				CzApplication.getInstance().finishActivities();
			}

			break;

		default:
			break;
		}

	}

	private void loadAdData() {
		// With no cached register ad JSON the whole ad container is hidden.
		String json = PrefsUtil.getString(context, "jkey_addata_register");
		if (TextUtils.isEmpty(json)) {
			findViewById(R.id.completed_adwidget_ll).setVisibility(View.GONE);
		} else {
			findViewById(R.id.completed_adwidget_ll).setVisibility(View.VISIBLE);
			List<CzAdConfigItem> adConfigList = AdManager.forType("REGISTER").parseAdItems(json);
			// An empty list leaves the info text as it was, while the widget still receives the
			// empty list.
			CzAdConfigItem infoItem = adConfigList.isEmpty() ? null : adConfigList.get(0);
			if(infoItem!=null){
				infoView.setText(infoItem.a);
			}
			// Clears old pages and stops the running scroll before new data is added, so a reload
			// does not stack duplicate pages.
			if (adWidget.getChildCount() > 0) {
				adWidget.removeAllViews();
				adWidget.stopAutoScroll();
			}
			adWidget.addAdData(adConfigList);
			adWidget.isNeedPointBg(true);
			adWidget.startAutoScroll();
			adWidget.startAutoScroll(handler);
		}
	}

	@Override
	protected void onRightClick() {
			loginAfterRegister();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes every tracked activity and consumes the event, so no earlier registration
		// step is shown again.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			CzApplication.getInstance().finishActivities();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLogin(UcsReason ucsReason) {
		dismissProgress();
		if (ucsReason.getReason() == 300107){
			// Set to true here, unlike the false set by CzLoginActivity's success path.
			PrefsUtil.putBoolean(context, "JKEY_IS_REGISTER_FLAG", true);
			PhoneUtils.postBackgroundTask("onConnectionSuccessful", "onConnectionSuccessful 连接成功");	
			startService(new Intent(context, ConnectionService.class)); // 保持直拨服务连接
			Toast.makeText(context, resources.getString(R.string.lgoin_success_promt), Toast.LENGTH_SHORT).show();
			startActivityByClass(context, CzMainActivity.class);
			CzApplication.getInstance().finishActivities();
		}else {
			Toast.makeText(context, "直拨电话服务连接失败！", Toast.LENGTH_SHORT).show();
			// On connection failure this opens the login screen but does not finish this activity.
			startActivityByClass(context, CzLoginActivity.class);
		}
		

	}

	public void startTokenLogin(String token){
		// Runs ConnectRegisterTask on a new thread with this activity as its ILoginListener.
		new Thread(new ConnectRegisterTask(this,token)).start();

	}
}
