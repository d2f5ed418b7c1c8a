package com.dorlevel.softphone;

import static com.ads.server.ServerTestSupport.register;
import static com.ads.server.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ads.core.AppConfig;
import com.ads.core.CallActions;
import com.ads.core.CallHelper;
import com.ads.core.CallLogGroup;
import com.ads.core.CallLogRecord;
import com.ads.core.PrefsUtil;
import com.dorlevel.calllog.CzCallLogDetailsActivity;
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

	@After
	public void settle() throws Exception {
		ServerTestSupport.settle();
	}

	@BeforeClass
	public static void startServer() throws Exception {
		ServerTestSupport.start();
	}

	private void logIn() {
		PrefsUtil.putString(app, "jkey_user_id", "1001");
		PrefsUtil.putString(app, "jkey_user_password", "123456");
		PrefsUtil.putString(app, "PREFS_PHONE_NUMBER", "13900000000");
		PrefsUtil.putString(app, "kc_token", "token1001");
	}

	/** Waits real time (for the VoIP threads and the call timer), then runs what they posted. */
	private static void waitAndIdle(long millis) throws InterruptedException {
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int callHistoryCount() {
		Cursor c = app.getContentResolver().query(Uri.parse("content://" + AppConfig.contentAuthority + "/phonecallhistory"),
				null, null, null, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void directCallRingsIsAnsweredShowsTimeAndLeavesOneRecord() throws Exception {
		logIn();
		// the core service, started with the app, starts the VoIP connection service
		CzCoreService core = Robolectric.buildService(CzCoreService.class).create().get();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(ConnectionService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(ConnectionService.class, started).create().startCommand(0, 1);
		waitFor(UCSManager::isConnect);

		Intent call = new Intent(app, SoftCallActivity.class).putExtra("called_num", "13800138000")
				.putExtra("called_name", "张三").putExtra("callType", 0);
		SoftCallActivity activity = Robolectric.buildActivity(SoftCallActivity.class, call).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		TextView status = (TextView) activity.findViewById(R.id.vs_callphone_calltime_ad);
		assertEquals("对方正在响铃", status.getText().toString());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100)); // the stand-in's far end answers
		waitAndIdle(1500);
		assertTrue(status.getText().toString(), status.getText().toString().matches("00:0\\d"));

		activity.findViewById(R.id.vs_callphone_leftbtn).performClick();
		waitFor(() -> callHistoryCount() > 0);
		waitAndIdle(300);
		assertEquals("通话结束", status.getText().toString());
		assertEquals(1, callHistoryCount());
		core.onDestroy();
	}

	@Test
	public void callbackCallReportsCallingWithBalanceAndLowBalanceWithout() throws Exception {
		register();
		String uid = PrefsUtil.getString(app, "jkey_user_id");
		Intent call = new Intent(app, CzCallBackActivity.class).putExtra("callNumber", "13800138000").putExtra("callName", "张三");
		CzCallBackActivity withBalance = Robolectric.buildActivity(CzCallBackActivity.class, call).setup().get();
		waitFor(() -> callHistoryCount() == 1); // the server accepted the call, the screen saved it
		assertEquals("正在呼叫…", ((TextView) withBalance.findViewById(R.id.is_calling)).getText().toString());

		// empty the wallet of this account on the server
		Field running = AccountServer.class.getDeclaredField("running"), accounts = AccountServer.class.getDeclaredField("accounts");
		running.setAccessible(true);
		accounts.setAccessible(true);
		Object account = ((Map<?, ?>) accounts.get(running.get(null))).get(uid);
		Field balance = account.getClass().getDeclaredField("balance");
		balance.setAccessible(true);
		balance.setDouble(account, 0);
		CzCallBackActivity without = Robolectric.buildActivity(CzCallBackActivity.class, call).setup().get();
		TextView calling = (TextView) without.findViewById(R.id.is_calling);
		waitFor(() -> "您的余额不足,请及时充值".equals(calling.getText().toString()));
	}

	@Test
	public void callWaySettingChangesWhichScreenACallOpens() {
		logIn();
		CzDialSetTypeActivity set = Robolectric.buildActivity(CzDialSetTypeActivity.class).setup().get();
		set.findViewById(R.id.calldirect_type_layout).performClick();
		CallHelper.startCall("张三", "13800138000", "", set, null);
		assertEquals(SoftCallActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());

		set.findViewById(R.id.callback_type_layout).performClick();
		CallHelper.startCall("张三", "13800138000", "", set, null);
		assertEquals(CzCallBackActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void incomingCallbackOpensAnswerCallDialog() {
		Robolectric.buildService(CzCoreService.class).create();
		app.sendBroadcast(new Intent(CallActions.ACTION_CALLBACK).setPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(AnswerCallDialog.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void detailsScreenListsTheGroupsCalls() {
		CallLogGroup group = new CallLogGroup();
		for (int i = 0; i < 2; i++) {
			CallLogRecord record = new CallLogRecord();
			record.callName = "张三";
			record.callNumber = "13800138000";
			record.date = System.currentTimeMillis() - i * 60000;
			record.callType = "2";
			record.callStatus = 2;
			record.durationText = "01分05秒";
			record.duration = "65";
			group.getRecords().add(record);
		}
		Intent i = new Intent(app, CzCallLogDetailsActivity.class).putExtra("CONTACTDETAILS", false)
				.putExtra("CALLLOGDETAILSDATA", group).putExtra("imageId", R.drawable.vs_calllog_out);
		CzCallLogDetailsActivity details = Robolectric.buildActivity(CzCallLogDetailsActivity.class, i).setup().get();
		ListView list = (ListView) details.findViewById(R.id.calllog_details_list);
		assertEquals(2, list.getAdapter().getCount());
		TextView duration = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.calllog_detail_calltime);
		assertEquals("01分05秒", duration.getText().toString());
	}
}
