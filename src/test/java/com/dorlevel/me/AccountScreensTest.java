package com.dorlevel.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ads.core.ApiClient;
import com.ads.core.AppConfig;
import com.ads.core.PasswordCipher;
import com.ads.core.PasswordEncoder;
import com.ads.core.PrefsUtil;
import com.ads.server.AccountServer;
import com.dorlevel.start.CzLoginActivity;
import com.quadalor.R;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Hashtable;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account screens against the replacement server; each test registers its own phone number. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
	/** The console, where the server prints the codes it "sends" */
	private static final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private final Application app = RuntimeEnvironment.getApplication();
	private Message reply;
	private final Handler replies = new Handler(Looper.getMainLooper(), m -> (reply = Message.obtain(m)) != null);

	@BeforeClass
	public static void startServer() throws Exception {
		final PrintStream out = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				out.write(b);
				console.write(b);
			}
		}, true));
		AccountServer.start();
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	private static String newPhone() {
		return "139" + String.format("%08d", new Random().nextInt(100000000));
	}

	private static String codeOf(String phone) throws Exception {
		Matcher m = Pattern.compile(phone + " 的验证码: (\\d{6})").matcher(console.toString("UTF-8"));
		String code = null;
		while (m.find())
			code = m.group(1);
		return code;
	}

	private Message call(Callable<Void> request) throws Exception {
		reply = null;
		request.call();
		waitFor(() -> reply != null);
		return reply;
	}

	/** Registers a new phone with password "123456" through the app's requests; the app is then logged in. */
	private String register() throws Exception {
		String phone = newPhone();
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("phone", phone);
		call(() -> { ApiClient.getInstance(app).requestSmsCode(params, replies); return null; });
		params.put("code", codeOf(phone));
		params.put("password", PasswordCipher.encrypt("123456", AppConfig.KEY));
		assertEquals(1234, call(() -> { ApiClient.getInstance(app).register(params, replies); return null; }).what);
		PrefsUtil.putString(app, "jkey_user_password", "123456");
		return phone;
	}

	private int login(String account, String password) throws Exception {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("account", account);
		params.put("passwd", PasswordEncoder.encode(password));
		return call(() -> { ApiClient.getInstance(app).login(params, replies); return null; }).what;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void balanceShowsTheServersFigures() throws Exception {
		register();
		CzBalanceActivity a = Robolectric.buildActivity(CzBalanceActivity.class).setup().get();
		waitFor(() -> text(a, R.id.balance_basic_tv).length() > 0);
		assertEquals("基本余额：5.00元", text(a, R.id.balance_basic_tv));
		assertEquals("可通话时长：50分钟", text(a, R.id.balance_calltime_tv));
		assertEquals("暂无套餐", text(a, R.id.balance_package_tv));
	}

	@Test
	public void changedPasswordLogsInAndTheOldOneNoLonger() throws Exception {
		String phone = register();
		CzChangePasswordActivity a = Robolectric.buildActivity(CzChangePasswordActivity.class).setup().get();
		((EditText) a.findViewById(R.id.change_pwd_old)).setText("123456");
		((EditText) a.findViewById(R.id.change_pwd_new)).setText("654321");
		a.findViewById(R.id.change_pwd_btn).performClick();
		waitFor(a::isFinishing);
		assertEquals(1234, login(phone, "654321"));
		assertEquals(2345, login(phone, "123456"));
	}

	@Test
	public void boundPhoneBecomesTheAccountsNumber() throws Exception {
		register();
		String uid = PrefsUtil.getString(app, "jkey_user_id");
		String phone = newPhone();
		CzChangePhoneActivity a = Robolectric.buildActivity(CzChangePhoneActivity.class).setup().get();
		((EditText) a.findViewById(R.id.change_phone_number)).setText(phone);
		a.findViewById(R.id.change_phone_get_code).performClick();
		waitFor(() -> codeOf(phone) != null);
		((EditText) a.findViewById(R.id.change_phone_code)).setText(codeOf(phone));
		a.findViewById(R.id.change_phone_btn).performClick();
		waitFor(a::isFinishing);
		assertEquals(phone, PrefsUtil.getString(app, "PREFS_PHONE_NUMBER"));
		assertEquals(1234, login(phone, "123456"));
		assertEquals(uid, reply.getData().getString("uid"));
	}

	@Test
	public void displayNumberServiceTurnsOn() throws Exception {
		register();
		CzDisplayPhonoActivity a = Robolectric.buildActivity(CzDisplayPhonoActivity.class).setup().get();
		assertEquals("显号服务未开通", text(a, R.id.display_state_tv));
		a.findViewById(R.id.display_open_btn).performClick();
		confirm();
		waitFor(() -> text(a, R.id.display_state_tv).startsWith("显号服务已开通"));
		assertEquals(1, PrefsUtil.getInt(app, "JKey_IsCallDispalystatus"));
	}

	@Test
	public void logoutReturnsToLoginAndClearsThePassword() throws Exception {
		register();
		CzUserDataActivity a = Robolectric.buildActivity(CzUserDataActivity.class).setup().get();
		a.findViewById(R.id.user_logout_btn).performClick();
		confirm();
		assertEquals(CzLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", PrefsUtil.getString(app, "jkey_user_password"));
	}

	@Test
	public void messagesListShowsTheServersMessages() throws Exception {
		register();
		CzInformationActivity a = Robolectric.buildActivity(CzInformationActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.information_list);
		waitFor(() -> list.getAdapter() != null);
		JSONArray messages = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/server-data.json")),
				StandardCharsets.UTF_8)).getJSONArray("messages");
		assertEquals(messages.length(), list.getAdapter().getCount());
		for (int i = 0; i < messages.length(); i++)
			assertEquals(messages.getJSONObject(i).getString("title"), ((Map<?, ?>) list.getAdapter().getItem(i)).get("title"));
	}

	@Test
	public void secondCheckInOnTheSameDayIsRefused() throws Exception {
		register();
		CzTaskEarnMoneyActivity a = Robolectric.buildActivity(CzTaskEarnMoneyActivity.class).setup().get();
		a.findViewById(R.id.task_checkin_btn).performClick();
		waitFor(() -> text(a, R.id.task_bounty_tv).startsWith("已签到1次"));
		a.findViewById(R.id.task_checkin_btn).performClick();
		waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
	}
}
