/*
 * Drives the Me-tab account screens under Robolectric against the server that ServerTestSupport
 * starts once for the class, and checks screen text, stored preferences and what the server then
 * accepts. Every test calls register() first to get a fresh account. It then reaches a screen
 * either by clicking a Me-tab entry through open(entry(...)) or by building the activity directly,
 * and acts on its views. Results arrive on background threads, so the tests poll with waitFor
 * rather than asserting at once. settle() runs after every test so pending work does not spill
 * into the next one.
 */
package com.dorlevel.me;

import static com.ads.server.ServerTestSupport.call;
import static com.ads.server.ServerTestSupport.confirm;
import static com.ads.server.ServerTestSupport.entry;
import static com.ads.server.ServerTestSupport.meTab;
import static com.ads.server.ServerTestSupport.newCode;
import static com.ads.server.ServerTestSupport.newPhone;
import static com.ads.server.ServerTestSupport.open;
import static com.ads.server.ServerTestSupport.register;
import static com.ads.server.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ads.core.ApiClient;
import com.ads.core.DbHelper;
import com.ads.core.PasswordEncoder;
import com.ads.core.PrefsUtil;
import com.ads.server.ServerTestSupport;
import com.dorlevel.netPhone.CzMainActivity;
import com.dorlevel.start.CzLoginActivity;
import com.quadalor.R;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The account screens against the replacement server; each test registers its own phone number. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
	/**
	 * Robolectric's application instance, used as the context for every PrefsUtil read and
	 * ApiClient call in these tests.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void settle() throws Exception {
		ServerTestSupport.settle();
	}

	@BeforeClass
	public static void startServer() throws Exception {
		ServerTestSupport.start();
	}

	/**
	 * Logs in straight through ApiClient, skipping the login screen, and returns the Message that
	 * call() captures from the handler; callers pass the plain password because it goes through
	 * PasswordEncoder here, as the app would send it.
	 */
	private Message login(String account, String password) throws Exception {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("account", account);
		params.put("passwd", PasswordEncoder.encode(password));
		return call(h -> ApiClient.getInstance(app).login(params, h));
	}

	/**
	 * Reads a view's current text as a String; the id must name a TextView or the cast throws
	 * ClassCastException.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void balanceShowsTheServersFigures() throws Exception {
		register();
		CzMainActivity main = meTab();
		// The Me tab's balance is awaited first so the balance screen opens after the account data
		// has arrived; 5.00 is the balance a freshly registered account shows.
		waitFor(() -> text(main, R.id.me_balance).equals("余额：5.00"));
		CzBalanceActivity a = open(entry(main, "0401"), CzBalanceActivity.class);
		// The balance fields are empty until the server reply is handled, so a non-empty basic
		// balance means the reply has landed before all three fields are compared.
		waitFor(() -> text(a, R.id.balance_basic_tv).length() > 0);
		assertEquals("基本余额：5.00元", text(a, R.id.balance_basic_tv));
		assertEquals("可通话时长：50分钟", text(a, R.id.balance_calltime_tv));
		assertEquals("暂无套餐", text(a, R.id.balance_package_tv));
	}

	@Test
	public void changedPasswordLogsInAndTheOldOneNoLonger() throws Exception {
		String phone = register();
		// The old-password field gets 123456, the password register() leaves on the account, which
		// the bound-phone test also relies on when it logs in.
		CzChangePasswordActivity a = open(entry(meTab(), "3022"), CzChangePasswordActivity.class);
		((EditText) a.findViewById(R.id.change_pwd_old)).setText("123456");
		((EditText) a.findViewById(R.id.change_pwd_new)).setText("654321");
		a.findViewById(R.id.change_pwd_btn).performClick();
		// Waiting for the screen to finish makes sure the change request has been handled before
		// the server is asked to log in.
		waitFor(a::isFinishing);
		// The new password must give code 1234 and the old one the different code 2345, so the
		// server has really replaced the password rather than accepting both.
		assertEquals(1234, login(phone, "654321").what);
		assertEquals(2345, login(phone, "123456").what);
	}

	@Test
	public void boundPhoneBecomesTheAccountsNumber() throws Exception {
		register();
		// The user id is kept so the later login can show that the same account answers to the new
		// number, not that a second account was made.
		String uid = PrefsUtil.getString(app, "jkey_user_id");
		String phone = newPhone();
		CzChangePhoneActivity a = Robolectric.buildActivity(CzChangePhoneActivity.class).setup().get();
		((EditText) a.findViewById(R.id.change_phone_number)).setText(phone);
		((EditText) a.findViewById(R.id.change_phone_code)).setText(newCode(phone, a.findViewById(R.id.change_phone_get_code)::performClick));
		a.findViewById(R.id.change_phone_btn).performClick();
		waitFor(a::isFinishing);
		assertEquals(phone, PrefsUtil.getString(app, "PREFS_PHONE_NUMBER"));
		Message ok = login(phone, "123456");
		assertEquals(1234, ok.what);
		assertEquals(uid, ok.getData().getString("uid"));
	}

	@Test
	public void displayNumberServiceTurnsOn() throws Exception {
		register();
		CzDisplayPhonoActivity a = Robolectric.buildActivity(CzDisplayPhonoActivity.class).setup().get();
		// A new account starts with the service off, so the first state text must be the closed
		// one.
		assertEquals("显号服务未开通", text(a, R.id.display_state_tv));
		a.findViewById(R.id.display_open_btn).performClick();
		// The open button asks for confirmation first; confirm() accepts that dialog so the
		// request goes out.
		confirm();
		waitFor(() -> text(a, R.id.display_state_tv).startsWith("显号服务已开通"));
		assertEquals(1, PrefsUtil.getInt(app, "JKey_IsCallDispalystatus"));
	}

	@Test
	public void logoutReturnsToLoginAndClearsThePassword() throws Exception {
		register();
		// The Me tab's phone field is the way into the user data screen that holds the logout
		// button.
		CzUserDataActivity a = open(meTab().findViewById(R.id.me_phone), CzUserDataActivity.class);
		a.findViewById(R.id.user_logout_btn).performClick();
		confirm();
		// Robolectric records started activities, so the next one must be the login screen.
		assertEquals(CzLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// Logout leaves an empty string, not a missing value, under the stored password key.
		assertEquals("", PrefsUtil.getString(app, "jkey_user_password"));
	}

	@Test
	public void messagesListShowsTheServersMessagesAndClearsTheRedDotForThem() throws Exception {
		register();
		ActivityController<CzMainActivity> main = Robolectric.buildActivity(CzMainActivity.class).setup();
		View dot = main.get().findViewById(R.id.cz_indicator_me_red);
		// A new account has unread server messages, so the Me tab's red dot must show before the
		// list is opened.
		waitFor(() -> dot.getVisibility() == View.VISIBLE);
		main.get().findViewById(R.id.cz_indicator_me).performClick();
		CzInformationActivity a = open(entry(main.get(), "4002"), CzInformationActivity.class);
		ListView list = (ListView) a.findViewById(R.id.information_list);
		waitFor(() -> list.getAdapter() != null);
		// The expected messages are read from the same server-data.json the server answers with,
		// relative to the working directory, so count and titles are compared item by item in
		// order.
		JSONArray messages = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/server-data.json")),
				StandardCharsets.UTF_8)).getJSONArray("messages");
		assertEquals(messages.length(), list.getAdapter().getCount());
		for (int i = 0; i < messages.length(); i++)
			assertEquals(messages.getJSONObject(i).getString("title"), ((Map<?, ?>) list.getAdapter().getItem(i)).get("title"));
		// Pausing and resuming the main screen makes it recheck unread messages; after the list
		// has been viewed the dot must be gone.
		main.pause().resume();
		assertEquals(View.GONE, dot.getVisibility());
		// Clearing the in-memory message list and opening the Me tab again forces a fresh fetch;
		// once the list is back to the server's count the dot must still be hidden, so the read
		// state is not kept only in that list.
		DbHelper.messageList.clear();
		View next = meTab().findViewById(R.id.cz_indicator_me_red);
		waitFor(() -> DbHelper.messageList.size() == messages.length());
		assertEquals(View.GONE, next.getVisibility());
	}

	@Test
	public void secondCheckInOnTheSameDayIsRefused() throws Exception {
		register();
		CzTaskEarnMoneyActivity a = Robolectric.buildActivity(CzTaskEarnMoneyActivity.class).setup().get();
		a.findViewById(R.id.task_checkin_btn).performClick();
		// The first check-in shows a count of one; a second click the same day must raise the
		// refusal toast instead.
		waitFor(() -> text(a, R.id.task_bounty_tv).startsWith("已签到1次"));
		a.findViewById(R.id.task_checkin_btn).performClick();
		waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
	}
}
