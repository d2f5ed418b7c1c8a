/*
 * Drives the web page, invite, contact, settings and contacts backup screens as a user would,
 * using the shared server helpers. The tests call the WebView's client directly in place of its
 * callbacks, and pass real time with sleeps and waitFor. The phone's contacts provider is replaced
 * with an in-memory SQLite one, so backup and restore can be checked against exported vCards.
 * settle runs after each test so replies from one test don't reach the next.
 */
package com.dorlevel.html;

import static com.ads.server.ServerTestSupport.confirm;
import static com.ads.server.ServerTestSupport.entry;
import static com.ads.server.ServerTestSupport.meTab;
import static com.ads.server.ServerTestSupport.open;
import static com.ads.server.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ads.core.CallHelper;
import com.ads.core.ContactsManager;
import com.ads.core.PrefsUtil;
import com.ads.server.ServerTestSupport;
import com.dorlevel.bakcontact.CzBackUpContactsActivity;
import com.dorlevel.me.CzAboutActivity;
import com.dorlevel.me.CzContactUsActivity;
import com.dorlevel.me.CzDisplayPhonoActivity;
import com.dorlevel.me.CzFocusWeChatIDActivity;
import com.dorlevel.me.CzInviteActivity;
import com.dorlevel.recharge.CzRechargePayTypes;
import com.dorlevel.set.CzDialSetTypeActivity;
import com.dorlevel.set.CzSetActivity;
import com.quadalor.R;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The web page, invite, contact us, about, follow WeChat, settings and contacts backup screens. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void settle() throws Exception {
		ServerTestSupport.settle();
	}

	/** A click the code guards against rapid repeats (PhoneUtils.isRapidClick) */
	private static void click(View v) throws Exception {
		// Waits past the 500 ms rapid-click window before clicking, then runs the main looper so
		// the work the click posted completes.
		Thread.sleep(510);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent started() {
		// Takes the next started intent off the queue; returns null when nothing has been started
		// since the last call.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void webPageLoadsItsAddressAndATimeoutShowsTheErrorView() throws Exception {
		String url = "http://127.0.0.1:18765/page";
		CzWebViewActivity a = Robolectric.buildActivity(CzWebViewActivity.class,
				new Intent(app, CzWebViewActivity.class).putExtra("AboutBusiness", new String[]{"网页", "", url})).setup().get();
		// The page starts loading during setup, and the loading view stays shown until there is a
		// result.
		assertEquals(url, a.webView.getUrl());
		assertEquals(View.VISIBLE, a.findViewById(R.id.web_loading_layout).getVisibility());
		// Cut to 100 ms before the page start below, so the error view appears well within the
		// wait.
		ReflectionHelpers.setField(a, "timeout", 100L);
		WebView page = (WebView) a.webView.getView();
		shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
		// No onPageFinished follows, so only the timeout can switch to the error view.
		waitFor(() -> a.findViewById(R.id.web_error_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.findViewById(R.id.web_loading_layout).getVisibility());
	}

	@Test
	public void redirectedPageLoadsWithoutATimeoutItsLinksOpenAndLocationWaitsForTheUser() throws Exception {
		String url = "http://127.0.0.1:18765/page";
		CzWebViewActivity a = Robolectric.buildActivity(CzWebViewActivity.class,
				new Intent(app, CzWebViewActivity.class).putExtra("AboutBusiness", new String[]{"网页", "", url})).setup().get();
		// 300 ms here against a 600 ms sleep below: if the redirect left a timeout running, the
		// error view would be visible by the assert.
		ReflectionHelpers.setField(a, "timeout", 300L);
		WebView page = (WebView) a.webView.getView();
		WebViewClient client = shadowOf(page).getWebViewClient();
		client.onPageStarted(page, url, null);
		// A second start for a new address before any finish, as a redirect produces. The single
		// finish that follows must count for the whole load.
		client.onPageStarted(page, url + "?from=home", null); // the page redirects
		client.onPageFinished(page, url + "?from=home");
		Thread.sleep(600);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, a.findViewById(R.id.web_error_layout).getVisibility());
		// false means the link loads in place, even with a bare percent sign in the address.
		assertFalse(client.shouldOverrideUrlLoading(page, url + "?tip=100%"));
		client.onPageStarted(page, url + "?tip=100%", null);
		click(a.findViewById(R.id.web_refresh_btn));
		// Refresh reloads the page started last, not the address from the intent.
		assertEquals(url + "?tip=100%", a.webView.getUrl());
		// Deliberately unclosed JSON. The two calls below close it with and without a goodsdes
		// field.
		String goods = "czapp://business?param={\"type\":\"0302\",\"goodsid\":\"1\",\"goodsvalue\":\"30\",\"goodsname\":\"30元话费\"";
		client.shouldOverrideUrlLoading(page, goods + ",\"goodsdes\":\"到账30元\"}");
		// With goodsdes present, the link opens the payment type screen.
		assertEquals(CzRechargePayTypes.class.getName(), started().getComponent().getClassName());
		client.shouldOverrideUrlLoading(page, goods + "}");
		// Without goodsdes, no screen is started.
		assertNull(started());
		client.shouldOverrideUrlLoading(page, "czapp://business?param={\"type\":\"call\",\"phone\":\"13800138000\"}");
		// A call link only asks first: the alert shows the number, and nothing is started before
		// the user answers.
		assertEquals("拨打电话号码13800138000", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(started());

		Boolean[] allowed = { null };
		// The callback records the allow flag, which stays null until the user answers the
		// location prompt.
		shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt(url, (origin, allow, retain) -> allowed[0] = allow);
		assertNull(allowed[0]);
		confirm();
		// Pressing the prompt's positive button grants the permission.
		assertTrue(allowed[0]);
	}

	@Test
	public void inviteSmsRowComposesTheInviteText() throws Exception {
		CzInviteActivity a = Robolectric.buildActivity(CzInviteActivity.class).setup().get();
		click(a.findViewById(R.id.invite_btn));
		assertTrue(CzInviteActivity.getShareDialog(a).isShowing());
		CzInviteActivity.getShareDialog(a).findViewById(R.id.share_sms).performClick();
		Intent sms = started();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto", sms.getData().getScheme());
		// The SMS body must equal the text shown on the invite screen.
		assertEquals(((TextView) a.findViewById(R.id.invite_text)).getText().toString(), sms.getStringExtra("sms_body"));
	}

	@Test
	public void contactUsDialsTheConfiguredNumberAndItsWeChatRowSavesTheImage() throws Exception {
		// Stored before the screen opens, so the contact screen dials this number.
		PrefsUtil.putString(app, "service_phone", "4006001234");
		// The me tab entry tagged 3018 must open CzContactUsActivity.
		CzContactUsActivity a = open(entry(meTab(), "3018"), CzContactUsActivity.class);
		a.findViewById(R.id.contact_phone_layout).performClick();
		// Dialing needs a confirmation first. ACTION_DIAL only fills in the dialer; it does not
		// place the call.
		confirm();
		Intent dial = started();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4006001234", dial.getDataString());
		CzFocusWeChatIDActivity w = open(a.findViewById(R.id.contact_wx_layout), CzFocusWeChatIDActivity.class);
		w.findViewById(R.id.wechat_save_btn).performClick();
		// The wait covers the save finishing after the click. Once the toast appears, the saved
		// file must be non-empty.
		waitFor(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(new File(w.savePath + "wechat_qrcode.png").length() > 0);
	}

	@Test
	public void settingsRowsOpenTheirScreensAndAboutShowsTheVersion() {
		// Each open call checks the class of the started screen before building it.
		CzSetActivity a = open(entry(meTab(), "3011"), CzSetActivity.class);
		open(a.findViewById(R.id.dial_set_ly), CzDialSetTypeActivity.class);
		open(a.findViewById(R.id.open_to_layout), CzDisplayPhonoActivity.class);
		CzAboutActivity about = open(a.findViewById(R.id.me_about_layout), CzAboutActivity.class);
		assertEquals("版本号：V5.8.9", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
	}

	@Test
	public void backedUpContactsComeBackIntoAnEmptyPhone() throws Exception {
		// Started here because this class has no class-level setup that starts the server.
		ServerTestSupport.start();
		ServerTestSupport.register();
		// A new in-memory provider under the contacts authority, so the phone starts with no
		// contacts.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		CallHelper.insertContact(app, new String[]{"13800000001"}, "张三");
		CallHelper.insertContact(app, new String[]{"13800000002", "02088886666"}, "李四");
		// This export, taken before the backup, is what the restored phone must match exactly.
		String phoneBook = ContactsManager.getInstance().exportVcard(app);
		assertTrue(phoneBook.contains("李四"));

		CzBackUpContactsActivity a = Robolectric.buildActivity(CzBackUpContactsActivity.class).setup().get();
		// The title button starts the backup once the confirmation below is pressed.
		click(a.findViewById(R.id.title_right));
		confirm();
		waitFor(() -> "备份成功".equals(ShadowToast.getTextOfLatestToast()));

		// Registering the provider again gives a new empty database, standing in for a new phone;
		// the count assert proves it is empty.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		assertEquals(0, CallHelper.countContacts(app));
		// The switch turns the title button's action from backup to restore.
		a.findViewById(R.id.right_swicth).performClick();
		click(a.findViewById(R.id.title_right));
		confirm();
		waitFor(() -> "通讯录恢复成功".equals(ShadowToast.getTextOfLatestToast()));
		// The restore must reproduce the same vCard export, names and numbers included.
		assertEquals(phoneBook, ContactsManager.getInstance().exportVcard(app));
	}

	@Test
	public void backupThatCannotReadTheNumbersSaysSo() throws Exception {
		ServerTestSupport.start();
		ServerTestSupport.register();
		// Same steps as the backup above, but with a provider that fails on phone queries, so the
		// backup must report failure in a toast.
		Robolectric.setupContentProvider(UnreadablePhones.class, ContactsContract.AUTHORITY);
		CallHelper.insertContact(app, new String[]{"13800000001"}, "张三");
		CzBackUpContactsActivity a = Robolectric.buildActivity(CzBackUpContactsActivity.class).setup().get();
		click(a.findViewById(R.id.title_right));
		confirm();
		waitFor(() -> "通讯录备份失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A phone's contacts provider whose phone numbers cannot be read */
	public static class UnreadablePhones extends Contacts {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Throws only for the phones path, so names can still be read while numbers fail.
			if (uri.getPath().equals("/data/phones")) {
				throw new IllegalStateException("database is locked");
			}
			return super.query(uri, projection, selection, args, order);
		}
	}

	/** A phone's contacts provider, empty when set up: raw contacts with a name row and phone rows each. */
	public static class Contacts extends ContentProvider {
		/**
		 * Created in onCreate, so each provider instance starts with an empty database.
		 */
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// Passing null creates a database held in memory only.
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT)");
			db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER, mimetype TEXT,"
					+ " data1 TEXT, data2 TEXT, data3 TEXT)");
			// contacts is a view over name rows: the raw contact id is the contact id and data2 is
			// the display name. Because it is only a view, inserts have to go to raw_contacts and
			// data.
			db.execSQL("CREATE VIEW contacts AS SELECT raw_contact_id AS _id, data2 AS display_name FROM data"
					+ " WHERE mimetype = 'vnd.android.cursor.item/name'");
			// phones joins each phone row to its contact's name, so a phone row whose raw contact
			// has no name row is left out.
			db.execSQL("CREATE VIEW phones AS SELECT p._id AS _id, c._id AS contact_id, c.display_name AS display_name,"
					+ " p.data1 AS data1 FROM data p JOIN contacts c ON c._id = p.raw_contact_id"
					+ " WHERE p.mimetype = 'vnd.android.cursor.item/phone_v2'");
			return true;
		}

		private static String table(Uri uri) {
			// Example: the path /data/phones maps to the phones view, while /raw_contacts maps to
			// its first segment, raw_contacts.
			return uri.getPath().equals("/data/phones") ? "phones" : uri.getPathSegments().get(0);
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return db.query(table(uri), projection, selection, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Appends the new SQLite row id to the given URI, so callers can read back the
			// inserted id.
			return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
		}

		/**
		 * Update and delete change nothing and report zero rows.
		 */
		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

		@Override
		public int delete(Uri uri, String selection, String[] args) { return 0; }

		@Override
		public String getType(Uri uri) { return null; }
	}
}
