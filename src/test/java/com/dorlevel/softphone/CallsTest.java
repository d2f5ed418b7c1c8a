/*
 * Drives calls through the app's own screens under Robolectric, against a local account server
 * that startServer brings up once for the whole class and settle tidies after each test.
 * Preferences written by logIn or by ServerTestSupport.register make the app see a logged-in user,
 * so no test goes through the login screens. In the direct-call test the core service starts
 * ConnectionService, the dial pad starts SoftCallActivity, the main looper is advanced until the
 * far end answers, and hanging up writes a phonecallhistory row that the call-log details screen
 * then shows. The other tests check the callback screen against the server's balance, which call
 * screen the dial-way setting picks, and which ringing number opens AnswerCallDialog.
 */
package com.dorlevel.softphone;

import static com.ads.server.ServerTestSupport.register;
import static com.ads.server.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ads.core.AppConfig;
import com.ads.core.CallHelper;
import com.ads.core.ContactCache;
import com.ads.core.PrefsUtil;
import com.dorlevel.calllog.CzCallLogDetailsActivity;
import com.dorlevel.netPhone.CzMainActivity;
import com.dorlevel.service.CzCoreService;
import com.dorlevel.set.CzDialSetTypeActivity;
import com.quadalor.R;
import com.yzxtcp.UCSManager;
import com.ads.server.AccountServer;
import com.ads.server.ServerTestSupport;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Runs after every test, while the server itself stays up for the whole class.
	 */
	@After
	public void settle() throws Exception {
		ServerTestSupport.settle();
	}

	/**
	 * Static and run once, so server state such as account balances carries over from one test to
	 * the next.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		ServerTestSupport.start();
	}

	/**
	 * Writes the credential keys straight into preferences, so screens see user 1001 as logged in
	 * without any server round trip.
	 */
	private void logIn() {
		PrefsUtil.putString(app, "jkey_user_id", "1001");
		PrefsUtil.putString(app, "jkey_user_password", "123456");
		PrefsUtil.putString(app, "PREFS_PHONE_NUMBER", "13900000000");
		PrefsUtil.putString(app, "kc_token", "token1001");
	}

	/**
	 * Runs only main-looper tasks that are already due; it does not move the clock, so delayed
	 * posts such as the answer after ringing stay queued.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Counts rows of the app's call-history provider; the cursor is closed at once because waitFor
	 * calls this over and over.
	 */
	private int callHistoryCount() {
		Cursor c = app.getContentResolver().query(Uri.parse("content://" + AppConfig.contentAuthority + "/phonecallhistory"),
				null, null, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void directCallFromTheDialPadIsAnsweredAndItsDurationShowsInTheDetails() throws Exception {
		logIn();
		PrefsUtil.putString(app, PrefsUtil.KEY_CALL_TYPE, "1"); // direct calls
		// the core service, started with the app, starts the VoIP connection service
		CzCoreService core = Robolectric.buildService(CzCoreService.class).create().get();
		// Robolectric records the service start instead of running it, so the Intent the core
		// service sent is taken here and ConnectionService is created and given onStartCommand
		// with flags 0 and start id 1.
		Robolectric.buildService(ConnectionService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		// Dialling before UCSManager connects would end in onDialFailed with reason 300223, as
		// UCSCall.placeCall shows.
		waitFor(UCSManager::isConnect);

		CzMainActivity main = Robolectric.buildActivity(CzMainActivity.class).setup().get();
		// Key views are found by their id names, cz_key_1 to cz_key_0, so each digit of the number
		// is one click.
		for (char c : "13800138000".toCharArray())
			main.findViewById(main.getResources().getIdentifier("cz_key_" + c, "id", main.getPackageName())).performClick();
		main.findViewById(R.id.cz_indicator_dial).performClick();
		idle();
		// The started Intent is built into SoftCallActivity by hand, since Robolectric only
		// records started activities.
		SoftCallActivity call = Robolectric.buildActivity(SoftCallActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Runs the dial that UCSCall.dial posted to the main looper, so onAlerting has reached the
		// listener before the ringing status is read.
		idle();
		TextView status = (TextView) call.findViewById(R.id.vs_callphone_calltime_ad);
		assertEquals("对方正在响铃", status.getText().toString());

		// 2100 ms is just past UCSCall.ANSWER_DELAY_MS of 2000 ms, so the delayed onAnswer becomes
		// due and runs here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100)); // the stand-in's far end answers
		Thread.sleep(1500); // the call timer ticks
		idle();
		// The pattern allows 00:00 to 00:09, so the timer must show under ten seconds; the actual
		// text is the failure message.
		assertTrue(status.getText().toString(), status.getText().toString().matches("00:0\\d"));
		// Once the call is answered the in-call keypad is hidden and the hands-free row is shown.
		assertEquals(View.GONE, call.findViewById(R.id.vs_callphone_keyboard_layout).getVisibility());
		assertEquals(View.VISIBLE, call.findViewById(R.id.vs_callphone_hf_ll).getVisibility());

		call.findViewById(R.id.vs_callphone_leftbtn).performClick();
		// Polls because the history row is saved after the hang-up reaches the app, not during the
		// click.
		waitFor(() -> callHistoryCount() == 1);
		ContactCache.refresh(); // the call log read again from the store
		waitFor(() -> !ContactCache.isRefreshNeeded());
		ListView log = (ListView) main.findViewById(R.id.calllog_list);
		// ListView lays out no rows under Robolectric, so row 0 is built straight from the adapter
		// and its button clicked to open the details.
		log.getAdapter().getView(0, null, log).findViewById(R.id.prog_list_button).performClick();
		Activity details = Robolectric.buildActivity(CzCallLogDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView calls = (ListView) details.findViewById(R.id.calllog_details_list);
		String shown = ((TextView) calls.getAdapter().getView(0, null, calls).findViewById(R.id.calllog_detail_calltime)).getText().toString();
		// 0[1-9] rejects 00分00秒, so a saved duration of zero fails the test.
		assertTrue(shown, shown.matches("00分0[1-9]秒"));
		// 5405 s is 3600 + 1800 + 5, that is 1 h, 30 min and 5 s.
		assertEquals("01:30:05", SoftCallActivity.formatDuration(5405)); // 一个半小时的通话
		core.onDestroy();
	}

	@Test
	public void callbackCallReportsCallingWithBalanceAndLowBalanceWithout() throws Exception {
		register();
		// register leaves the new account's id in preferences, and that id is the key of the
		// account on the server.
		String uid = PrefsUtil.getString(app, "jkey_user_id");
		Intent call = new Intent(app, CzCallBackActivity.class).putExtra("callNumber", "13800138000").putExtra("callName", "张三");
		CzCallBackActivity withBalance = Robolectric.buildActivity(CzCallBackActivity.class, call).setup().get();
		// The callback screen is built from an Intent whose callNumber and callName extras say
		// whom to call.
		waitFor(() -> callHistoryCount() == 1); // the server accepted the call, the screen saved it
		assertEquals("正在呼叫…", ((TextView) withBalance.findViewById(R.id.is_calling)).getText().toString());

		// empty the wallet of this account on the server
		Field running = AccountServer.class.getDeclaredField("running"), accounts = AccountServer.class.getDeclaredField("accounts");
		// running is a static field (read with get(null)) holding the live server; its accounts
		// map is keyed by user id, and the account's balance is a double set to 0.
		running.setAccessible(true);
		accounts.setAccessible(true);
		Object account = ((Map<?, ?>) accounts.get(running.get(null))).get(uid);
		Field balance = account.getClass().getDeclaredField("balance");
		balance.setAccessible(true);
		balance.setDouble(account, 0);
		// The same Intent opens a second screen, so only the zeroed balance differs from the first
		// call.
		CzCallBackActivity without = Robolectric.buildActivity(CzCallBackActivity.class, call).setup().get();
		TextView calling = (TextView) without.findViewById(R.id.is_calling);
		// Polls rather than asserting at once, since the low-balance text only appears once the
		// server has answered.
		waitFor(() -> "您的余额不足,请及时充值".equals(calling.getText().toString()));
	}

	@Test
	public void callbackScreenStartedWithoutANumberOpens() {
		logIn();
		// The Intent has no callNumber or callName extra; passing means the screen was created and
		// its status view is shown.
		CzCallBackActivity screen = Robolectric.buildActivity(CzCallBackActivity.class, new Intent(app, CzCallBackActivity.class)).setup().get();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.is_calling).getVisibility());
	}

	@Test
	public void callWaySettingChangesWhichScreenACallOpens() {
		logIn();
		CzDialSetTypeActivity set = Robolectric.buildActivity(CzDialSetTypeActivity.class).setup().get();
		// Each click picks a call way; getNextStartedActivity removes the Intent it returns, so
		// the second check sees only the second start.
		set.findViewById(R.id.calldirect_type_layout).performClick();
		CallHelper.startCall("张三", "13800138000", "", set, null);
		assertEquals(SoftCallActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());

		set.findViewById(R.id.callback_type_layout).performClick();
		CallHelper.startCall("张三", "13800138000", "", set, null);
		assertEquals(CzCallBackActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void incomingCallbackOpensAnswerCallDialog() {
		// Callback numbers are one comma-separated preference value.
		PrefsUtil.putString(app, "call_back_list", "4008005678,4008005679");
		Robolectric.buildService(CzCoreService.class).create();
		// The first number is not on the list, so exactly one start is expected, from 4008005679,
		// and the assertNull proves nothing else was started.
		for (String number : new String[] { "13800138000", "4008005679" }) // another number, then a callback number
			shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
		idle();
		assertEquals(AnswerCallDialog.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
