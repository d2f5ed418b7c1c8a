/*
 * Starts the main activity against the local test server and checks what the app keeps from its
 * configuration replies. startServer runs once for the class. setUp stores a user id and password
 * before each test. settle waits after each test until no request is still in flight. startMain
 * blanks the stored version, builds the activity, waits until the upgrade reply has stored a
 * version again, and then runs the main looper. shown picks the dialogs of one class out of all
 * those Robolectric recorded as shown.
 */
package com.ads.core;

import static com.ads.server.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ads.server.ServerTestSupport;
import com.dorlevel.netPhone.CzMainActivity;
import com.dorlevel.service.CzCoreService;
import com.dorlevel.widgets.BulletinDialog;
import com.dorlevel.widgets.UpdateDialog;
import com.quadalor.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void settle() throws Exception {
		ServerTestSupport.settle();
	}

	@BeforeClass
	public static void startServer() throws Exception {
		ServerTestSupport.start();
	}

	@Before
	public void setUp() {
		PrefsUtil.putString(app, "jkey_user_id", "10001");
		PrefsUtil.putString(app, "jkey_user_password", "123456");
	}

	/** 启动主界面, 等到它的各配置回复都已处理 (升级检查的回复到了再稍等) */
	private CzMainActivity startMain() throws Exception {
		// Clearing the key first makes the wait below end only on a reply to this launch, not on
		// one left from an earlier launch.
		PrefsUtil.putString(app, "JKey_new_version", "");
		CzMainActivity main = Robolectric.buildActivity(CzMainActivity.class).setup().get();
		waitFor(() -> PrefsUtil.getString(app, "JKey_new_version").length() > 0);
		// A short real pause lets replies that arrive just after the upgrade reply be posted
		// before the looper is idled.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private static <T extends Dialog> List<T> shown(Class<T> type) {
		List<T> dialogs = new ArrayList<T>();
		// getShownDialogs keeps every dialog shown during the test, so repeated launches add up in
		// this list.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (type.isInstance(dialog)) {
				dialogs.add(type.cast(dialog));
			}
		}
		return dialogs;
	}

	@Test
	public void startKeepsServerConfigAndDialPageShowsTheDialAd() throws Exception {
		Robolectric.buildService(CzCoreService.class).create();
		CzMainActivity main = startMain();
		waitFor(() -> PrefsUtil.getString(app, "service_phone").length() > 0);
		assertEquals("4008001234", PrefsUtil.getString(app, "service_phone"));
		assertEquals("800012345", PrefsUtil.getString(app, "service_qq"));
		assertTrue(PrefsUtil.getString(app, "jkey_dialpage_addata").contains("充值优惠"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_nav_lift_redimg).getVisibility());
		main.findViewById(R.id.btn_nav_left).performClick();
		Intent ad = shadowOf(main).getNextStartedActivity();
		// The third AboutBusiness element holds the page address, as in the intents WebPagesTest
		// builds.
		assertTrue(ad.getStringArrayExtra("AboutBusiness")[2].startsWith("http://127.0.0.1:18765/wap/recharge"));
	}

	@Test
	public void newerVersionOffersTheUpgradeAtMostTheConfiguredTimesADay() throws Exception {
		// Three launches give only two upgrade dialogs, and the stored tip count reads 2
		// afterwards.
		for (int i = 0; i < 3; i++) {
			startMain();
		}
		assertEquals("2", PrefsUtil.getString(app, "jkey_upgradetipsnumber"));
		List<UpdateDialog> dialogs = shown(UpdateDialog.class);
		assertEquals(2, dialogs.size());
		assertEquals("5.9.0", ((TextView) dialogs.get(0).findViewById(R.id.cz_update_version)).getText().toString());
	}

	@Test
	public void serverBulletinIsShownOnce() throws Exception {
		startMain();
		// The second launch must not show the bulletin again, so exactly one BulletinDialog is
		// expected across both launches.
		startMain();
		List<BulletinDialog> dialogs = shown(BulletinDialog.class);
		assertEquals(1, dialogs.size());
		assertEquals("系统公告", ((TextView) dialogs.get(0).findViewById(R.id.cz_bulletin_title)).getText().toString());
	}
}
