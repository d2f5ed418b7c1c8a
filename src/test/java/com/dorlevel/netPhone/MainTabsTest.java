/*
 * Exercises the main screen's four tabs under Robolectric: fragment switching, keypad number
 * matching against contacts, the call log list, the lettered contacts list, the web-based found
 * tab, and links and intents arriving from other screens and apps. setUp registers TestContacts as
 * the contacts provider and stores a user id, password, call type and found-tab address, so the
 * main screen starts as a logged-in user without any registration. start() then builds
 * CzMainActivity and waits until ContactCache holds the provider's two contacts. Idling the main
 * looper pushes posted UI work through, while waitFor polls for results made on background
 * threads.
 */
package com.dorlevel.netPhone;

import static com.ads.server.ServerTestSupport.open;
import static com.ads.server.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.ads.core.AppConfig;
import com.ads.core.ContactCache;
import com.ads.core.PrefsUtil;
import com.ads.server.ServerTestSupport;
import com.dorlevel.fragment.CzDialFragment;
import com.dorlevel.html.CzFoundFragment;
import com.dorlevel.me.CzHelpFeedActivity;
import com.dorlevel.service.CzCoreService;
import com.gl.v100.PhoneUtils;
import com.quadalor.R;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void settle() throws Exception {
		ServerTestSupport.settle();
	}

	/** The phone's contacts as the test's provider gives them */
	public static class TestContacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// MatrixCursor takes its columns from the caller's projection, and addRow throws
			// IllegalArgumentException unless that projection has exactly three columns.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { "2", "张伟", "139 9876 5432" });
			cursor.addRow(new Object[] { "1", "Alice", "138-1234-5678" });
			return cursor;
		}

		/**
		 * Only query is used by these tests; the other provider operations do nothing and report
		 * no rows changed.
		 */
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void setUp() {
		// Registering under ContactsContract.AUTHORITY makes the app's queries to the system
		// contacts reach TestContacts.
		Robolectric.setupContentProvider(TestContacts.class, ContactsContract.AUTHORITY);
		PrefsUtil.putString(app, "jkey_user_id", "10001");
		PrefsUtil.putString(app, "jkey_user_password", "123456");
		PrefsUtil.putString(app, PrefsUtil.KEY_CALL_TYPE, "1");
		// The found test asserts this exact address as the web view's URL.
		PrefsUtil.putString(app, "JKEY_FOUND_URL", "http://127.0.0.1:18765/found");
	}

	private CzMainActivity start() throws Exception {
		CzMainActivity main = Robolectric.buildActivity(CzMainActivity.class).setup().get();
		// Contacts load in the background; waiting for both rows keeps the keypad and contacts
		// tests from racing that load.
		waitFor(() -> ContactCache.contacts.size() == 2);
		return main;
	}

	@Test
	public void tabsSwitchTheShownFragment() throws Exception {
		CzMainActivity main = start();
		int[] tabs = { R.id.cz_indicator_dial, R.id.cz_indicator_contacts, R.id.cz_indicator_found, R.id.cz_indicator_me };
		// Tabs are visited in the order 1, 2, 3, 0 so every index is checked and the walk ends
		// back on the dial tab; the looper is idled after each click so the fragment change
		// commits, and only the fragment at the clicked index may be unhidden.
		for (int shown : new int[] { 1, 2, 3, 0 }) {
			main.findViewById(tabs[shown]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < 4; i++) {
				assertEquals(i == shown, !main.fragments[i].isHidden());
			}
		}
	}

	@Test
	public void keypadNarrowsMatchesAndCallButtonCalls() throws Exception {
		CzMainActivity main = start();
		ListView matches = (ListView) main.findViewById(R.id.listview);
		// Keys 1 and 3 give 13, which both numbers start with once separators are ignored, so two
		// matches; adding 8 gives 138, which only Alice's 138-1234-5678 fits.
		for (int key : new int[] { R.id.cz_key_1, R.id.cz_key_3 }) {
			main.findViewById(key).performClick();
		}
		waitFor(() -> matches.getAdapter().getCount() == 2);
		main.findViewById(R.id.cz_key_8).performClick();
		waitFor(() -> matches.getAdapter().getCount() == 1);
		assertEquals("Alice", ((TextView) matches.getAdapter().getView(0, null, matches).findViewById(R.id.dial_item_name)).getText().toString());

		// Eight more digits follow 138, but the input ends as 13812345678, Alice's number without
		// dashes, with one match left; the assertion holds the app to exactly that input.
		for (int key : new int[] { R.id.cz_key_1, R.id.cz_key_2, R.id.cz_key_3, R.id.cz_key_4, R.id.cz_key_5, R.id.cz_key_6, R.id.cz_key_7, R.id.cz_key_8 }) {
			main.findViewById(key).performClick();
		}
		waitFor(() -> matches.getAdapter().getCount() == 1);
		assertEquals("13812345678", ((CzDialFragment) main.fragments[0]).dialInput.getText().toString());
		main.findViewById(R.id.cz_indicator_dial).performClick(); // the dial tab shows as the call button
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(main).getNextStartedActivity();
		// The started call intent is accepted with the number under either extra name, called_num
		// or callNumber.
		assertEquals("13812345678", call.hasExtra("called_num") ? call.getStringExtra("called_num") : call.getStringExtra("callNumber"));
	}

	@Test
	public void callInThePhonesCallLogReloadsTheCallLogList() throws Exception {
		CzMainActivity main = start();
		// The core service is created before the change is announced, so whatever it sets up on
		// creation is in place when the call log notification fires.
		Robolectric.buildService(CzCoreService.class).create();
		ContentValues call = new ContentValues();
		call.put("callname", "Alice");
		call.put("callnumber", "13812345678");
		call.put("calltimestamp", System.currentTimeMillis());
		call.put("calltype", "2");
		// A row is written to the app's own call history provider at AppConfig.contentAuthority;
		// the list only shows it after the reload that the notification below triggers.
		app.getContentResolver().insert(Uri.parse("content://" + AppConfig.contentAuthority + "/phonecallhistory"), call);
		app.getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null); // the phone's own call log changes
		ListView log = (ListView) main.findViewById(R.id.calllog_list);
		waitFor(() -> log.getAdapter().getCount() == 1);
	}

	@Test
	public void contactsTabListsContactsUnderTheirLetters() throws Exception {
		CzMainActivity main = start();
		main.findViewById(R.id.cz_indicator_contacts).performClick();
		ListView list = (ListView) main.findViewById(R.id.contacts_list);
		waitFor(() -> list.getAdapter().getCount() == 2);
		// Alice under A comes before 张伟 under Z even though the provider returned 张伟 first, so the
		// app sorts by letter and files the Chinese name under Z, with each row's letter shown.
		String[][] rows = { { "A", "Alice" }, { "Z", "张伟" } };
		for (int i = 0; i < rows.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView letter = (TextView) row.findViewById(R.id.contacts_item_letter);
			assertEquals(rows[i][0], letter.getText().toString());
			assertEquals(View.VISIBLE, letter.getVisibility());
			assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.contacts_item_name)).getText().toString());
		}
	}

	@Test
	public void foundTabLoadsTheConfiguredAddress() throws Exception {
		CzMainActivity main = start();
		main.findViewById(R.id.cz_indicator_found).performClick();
		CzFoundFragment found = (CzFoundFragment) main.fragments[2];
		assertEquals("http://127.0.0.1:18765/found", CzFoundFragment.getWebView(found).getUrl());
		// The fragment's timeout field is cut to 1500 through reflection so its timeout path can
		// run within the test.
		ReflectionHelpers.setField(found, "timeout", 1500);
		WebView page = (WebView) CzFoundFragment.getWebView(found).getView();
		WebViewClient client = shadowOf(page).getWebViewClient();
		// Two page starts before a single finish act like a redirect; the finish for the later
		// address must be enough to keep the error layout hidden.
		client.onPageStarted(page, "http://127.0.0.1:18765/found?from=me", null);
		client.onPageStarted(page, "http://127.0.0.1:18765/found?from=home", null); // the page redirects
		client.onPageFinished(page, "http://127.0.0.1:18765/found?from=home");
		// One second of looper time, then 1.7 s of real sleep past the 1500 timeout, then another
		// idle, lets a timeout scheduled on either clock fire before the error layout is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Thread.sleep(1700);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, main.findViewById(R.id.found_error_layout).getVisibility());
		// A URL ending in a bare percent sign, which is not a valid escape, must still be loaded
		// by the web view rather than taken over by the app.
		assertFalse(client.shouldOverrideUrlLoading(page, "http://127.0.0.1:18765/found?tip=100%"));
	}

	@Test
	public void meTabHelpOpensHelpAndFeedback() throws Exception {
		CzMainActivity main = start();
		main.findViewById(R.id.cz_indicator_me).performClick();
		CzHelpFeedActivity help = open(main.findViewById(R.id.me_help), CzHelpFeedActivity.class);
		WebView page = CzHelpFeedActivity.getWebView(help);
		assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1:18765/help?tip=100%"));
	}

	@Test
	public void linkToATabFromAnotherScreenOpensThatTab() throws Exception {
		CzHelpFeedActivity other = Robolectric.setupActivity(CzHelpFeedActivity.class);
		// The intent that openLink starts is then fed to a fresh main screen, which must show only
		// the fragment at index 1.
		PhoneUtils.openLink(other, "1000", null); // 联系人页的链接
		CzMainActivity main = Robolectric.buildActivity(CzMainActivity.class, shadowOf(other).getNextStartedActivity()).setup().get();
		for (int i = 0; i < 4; i++) {
			assertEquals(i == 1, !main.fragments[i].isHidden());
		}
	}

	@Test
	public void pushedCodesWithoutAScreenStartNothing() throws Exception {
		// Storage permissions are granted first so the main screen starts with them already held.
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Each code arrives in the launch intent with an alert text, as a push would deliver it;
		// none of them may start another activity.
		for (String code : new String[] { "5001", "4009", "0302", "0101", "1000" }) {
			Robolectric.buildActivity(CzMainActivity.class, new Intent().putExtra(JPushInterface.EXTRA_ALERT, "消息")
					.putExtra("jpushUrl", code)).setup();
			assertNull(shadowOf(app).getNextStartedActivity());
		}
	}

	@Test
	public void telNumberFromAnotherAppIsCalled() throws Exception {
		Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:13812345678"));
		// The manifest must route ACTION_DIAL with a tel: URI to SplashActivity.
		assertEquals(SplashActivity.class.getName(), app.getPackageManager().resolveActivity(dial, 0).activityInfo.name);
		Robolectric.buildActivity(SplashActivity.class).setup(); // 首次启动进引导页
		// The second launch carries the dial intent; three seconds of looper time let the work it
		// posts run.
		Robolectric.buildActivity(SplashActivity.class, dial).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Started intents are drained until the one for CzMainActivity; if the queue runs empty
		// first, getNextStartedActivity gives null and the test ends with a NullPointerException.
		Intent main;
		do // 引导页和系统的权限申请页面之后
			main = shadowOf(app).getNextStartedActivity();
		while (!new ComponentName(app, CzMainActivity.class).equals(main.getComponent()));
		CzMainActivity m = Robolectric.buildActivity(CzMainActivity.class, main).setup().get();
		// The main screen built from that intent must place the call with the number taken from
		// the tel: URI.
		assertEquals("13812345678", shadowOf(m).getNextStartedActivity().getStringExtra("called_num"));
	}
}
