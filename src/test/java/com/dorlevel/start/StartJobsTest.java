/*
 * Walks the app's start-up flows, from splash and guide through SMS-code registration, login and
 * password reset, by building each screen the app itself starts next. settle moves the main looper
 * in 100 ms steps with short real sleeps between them, so replies from network threads get a
 * chance to arrive; next waits for the next started activity, and toastAfterClick waits for a new
 * toast. codeStep chains login, SMS-code and set-password screens and is reused for registering
 * and for resetting a password. A server is started before every test, and each test that talks to
 * it sets its own phone number first.
 */
package com.dorlevel.start;

import static com.ads.server.ServerTestSupport.newCode;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Toast;

import com.dorlevel.netPhone.CzMainActivity;
import com.dorlevel.netPhone.SlideActivity;
import com.dorlevel.netPhone.SplashActivity;
import com.ads.core.PrefsUtil;
import com.ads.server.ServerTestSupport;
import com.quadalor.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 启动、引导、注册、登录、找回密码：跟着应用自己连起来的页面走，用替代服务器 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
	/** 服务器的状态在整个测试进程里共用：每个测试用自己的号码 */
	private String phone;

	/**
	 * Runs after every test; startServer runs before every test, not once for the class.
	 */
	@After
	public void settle() throws Exception {
		ServerTestSupport.settle();
	}

	@Before
	public void startServer() throws Exception {
		ServerTestSupport.start();
	}

	/** 主线程的时钟每次走 100 ms，后台线程（网络）用真实时间 */
	private static void settle(int rounds) throws InterruptedException {
		// One round is 20 ms of real sleep plus 100 ms of main-looper time, so settle(10) gives
		// the looper one second while about 0.2 s really passes.
		for (int i = 0; i < rounds; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** 等应用自己打开的下一个页面，并把它建起来 */
	private static <T extends Activity> T next(Class<T> expected) throws InterruptedException {
		Intent intent = null;
		// Up to 500 rounds, about 10 s of real sleep; an Intent without a component is skipped and
		// the wait goes on.
		for (int i = 0; i < 500 && (intent == null || intent.getComponent() == null); i++) {
			settle(1);
			// 系统的权限申请页面（SdkInitializer）不是应用的页面
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		// After a timeout the intent is null, so the assert fails with the expected class name in
		// its message.
		assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
		// The main screen is only checked to have been started and is never built, so callers get
		// null for it.
		return expected == CzMainActivity.class ? null : Robolectric.buildActivity(expected, intent).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) throws InterruptedException {
		a.findViewById(id).performClick();
		settle(10);
	}

	/** 点击，等服务器的回复带来新的提示 */
	private static String toastAfterClick(Activity a, int id) throws InterruptedException {
		// Toasts are compared by identity, so the wait ends with any new toast, even one whose
		// text matches the old one.
		Toast before = ShadowToast.getLatestToast();
		a.findViewById(id).performClick();
		for (int i = 0; i < 500 && ShadowToast.getLatestToast() == before; i++) {
			settle(1);
		}
		// If no new toast came within 500 rounds, this is the old toast's text and the caller's
		// assert fails on it.
		return ShadowToast.getTextOfLatestToast();
	}

	/** 登录页 → 短信验证码页 → 服务器发验证码 → 填验证码提交，返回设置密码页 */
	private CzRegisterSetPwdActivity codeStep(CzLoginActivity login, int entry, String wrongCode) throws Exception {
		click(login, entry);
		CzSmsCodeActivity sms = next(CzSmsCodeActivity.class);
		type(sms, R.id.reg_phonenum, phone);
		// 服务器把验证码打印在控制台（不发短信）：从控制台读
		String code = newCode(phone, () -> click(sms, R.id.get_code));
		// null skips the wrong-code check, as register and the reset flow do.
		if (wrongCode != null) {
			type(sms, R.id.reg_code, wrongCode);
			assertEquals("验证码错误", toastAfterClick(sms, R.id.cz_regiser_btn));
		}
		type(sms, R.id.reg_code, code);
		click(sms, R.id.cz_regiser_btn);
		return next(CzRegisterSetPwdActivity.class);
	}

	private static void setPassword(Activity setPwd, String pwd) throws InterruptedException {
		type(setPwd, R.id.set_pwd_one, pwd);
		type(setPwd, R.id.set_pwd_two, pwd);
		click(setPwd, R.id.cz_setpwd_btn);
	}

	private String login(CzLoginActivity login, String pwd) throws InterruptedException {
		type(login, R.id.login_uid_tv, phone);
		type(login, R.id.login_pwd_tv, pwd);
		return toastAfterClick(login, R.id.cz_login_btn);
	}

	private void register(String pwd) throws Exception {
		// Registers through the screens with no wrong code, ending on the registration-completed
		// screen.
		setPassword(codeStep(Robolectric.setupActivity(CzLoginActivity.class), R.id.to_register_ll, null), pwd);
		next(CzRegisterCompletedActivity.class);
	}

	@Test
	public void firstLaunchShowsGuideLaterLaunchesLogin() throws Exception {
		Robolectric.buildActivity(SplashActivity.class).setup();
		click(next(SlideActivity.class), R.id.go_to_btn_13);
		next(CzLoginActivity.class);
		Robolectric.buildActivity(SplashActivity.class).setup();
		next(CzLoginActivity.class);
	}

	@Test
	public void registerWithServerCodeReachesMain() throws Exception {
		phone = "13700006001";
		PrefsUtil.putString(RuntimeEnvironment.getApplication(), "jkey_addata_register", "[]"); // 服务器发来的注册页广告是空的
		CzRegisterSetPwdActivity setPwd = codeStep(Robolectric.setupActivity(CzLoginActivity.class),
				R.id.to_register_ll, "000000");
		setPassword(setPwd, "abc123");
		CzRegisterCompletedActivity completed = next(CzRegisterCompletedActivity.class);
		click(completed, R.id.title_right);
		next(CzMainActivity.class);
	}

	@Test
	public void loginChecksPasswordOnServer() throws Exception {
		phone = "13700006002";
		register("abc123");
		CzLoginActivity login = Robolectric.setupActivity(CzLoginActivity.class);
		// The short password is answered with one of the app's string resources; the wrong
		// password is answered with the text of the server's reply.
		assertEquals(login.getString(R.string.login_errer_promt2), login(login, "abc"));
		assertEquals("账号或密码错误", login(login, "wrong123"));
		login(login, "abc123");
		next(CzMainActivity.class);
	}

	@Test
	public void resetPasswordThenLoginWithNewOne() throws Exception {
		phone = "13700006003";
		register("abc123");
		CzLoginActivity login = Robolectric.setupActivity(CzLoginActivity.class);
		// The forgotten-password entry reuses the same code and password steps; afterwards the app
		// returns to a fresh login screen.
		setPassword(codeStep(login, R.id.to_forget_pwd_tv, null), "new456");
		login = next(CzLoginActivity.class);
		login(login, "new456");
		next(CzMainActivity.class);
	}
}
