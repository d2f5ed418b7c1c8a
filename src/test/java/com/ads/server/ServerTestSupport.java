/*
 * Lets Robolectric tests drive the app against a local server in real time. Network replies arrive
 * on real threads while the main looper is paused, so waitFor and settle alternate short sleeps
 * with idling the looper. settle also reads ApiClient's private executor by reflection to see
 * requests still pending. start copies System.out into a buffer once per run, and the code lookups
 * scan that buffer for the lines the server prints. The remaining helpers chain these into sign-up
 * and into the taps a user would make on screens.
 */
package com.ads.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.ads.core.ApiClient;
import com.ads.core.AppConfig;
import com.ads.core.PasswordCipher;
import com.ads.core.PrefsUtil;
import com.dorlevel.netPhone.CzMainActivity;
import com.quadalor.R;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the tests against the replacement server share: the server, the console where it prints the codes it "sends", waiting. */
public class ServerTestSupport {
	/**
	 * Grows for the rest of the run and is never cleared, so code lookups see everything printed
	 * since the first start.
	 */
	private static ByteArrayOutputStream console;

	public interface Step {
		void run() throws Exception;
	}

	/** Starts the server, the console copied first so that codesOf reads it */
	public static synchronized void start() throws Exception {
		// The guard makes repeated start calls from several test classes wrap System.out only
		// once. AccountServer.start still runs on every call.
		if (console == null) {
			final PrintStream out = System.out;
			final ByteArrayOutputStream copy = console = new ByteArrayOutputStream();
			System.setOut(new PrintStream(new OutputStream() {
				@Override
				public void write(int b) {
					// Each byte also goes to the real output, so the server's lines stay visible
					// in the test log.
					out.write(b);
					copy.write(b);
				}
			}, true));
		}
		AccountServer.start();
	}

	/** Runs what the main looper has due, giving the network threads real time, until done holds */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		// Up to 300 rounds of 50 ms, about 15 s in all.
		for (int i = 0; i < 300 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checks once more, so a timeout fails the test instead of returning quietly.
		assertTrue(done.call());
	}

	/** Waits until every request the app started has its reply handled, so that none reaches the next test */
	public static void settle() throws Exception {
		Field executor = ApiClient.class.getDeclaredField("executor");
		executor.setAccessible(true);
		ThreadPoolExecutor pool = (ThreadPoolExecutor) executor.get(ApiClient.getInstance());
		// Two rounds, with a pause and an idle in between, catch a reply that starts a further
		// request after the pool looked empty.
		for (int i = 0; i < 2; i++) {
			waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle());
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The first reply the request sends to its handler */
	public static Message call(Consumer<Handler> request) throws Exception {
		Message[] reply = { null };
		// Message.obtain copies the message, because the looper recycles the original after
		// dispatch. The lambda always returns true, marking the message as handled.
		request.accept(new Handler(Looper.getMainLooper(), m -> (reply[0] = Message.obtain(m)) != null));
		waitFor(() -> reply[0] != null);
		return reply[0];
	}

	/** The codes the server printed for the phone, oldest first */
	public static List<String> codesOf(String phone) throws Exception {
		List<String> codes = new ArrayList<String>();
		// Example: with two matching lines for the phone, the list holds both six-digit codes in
		// the order they were printed.
		Matcher m = Pattern.compile(phone + " 的验证码: (\\d{6})").matcher(console.toString("UTF-8"));
		while (m.find())
			codes.add(m.group(1));
		return codes;
	}

	/** Takes the step and returns the code the server then prints for the phone */
	public static String newCode(String phone, Step step) throws Exception {
		// Counting first and then taking the code at that index returns the code this step
		// produced, even if older codes were printed for the same phone.
		int sent = codesOf(phone).size();
		step.run();
		waitFor(() -> codesOf(phone).size() > sent);
		return codesOf(phone).get(sent);
	}

	public static String newPhone() {
		// Pads a random value below 100000000 to eight digits, giving an 11-digit number with a
		// fixed prefix. Example: 42 becomes 13700000042.
		return "137" + String.format("%08d", new Random().nextInt(100000000));
	}

	/** Registers a new phone (password 123456) through the app's requests, returns it; the app is then logged in. */
	public static String register() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String phone = newPhone();
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("phone", phone);
		params.put("code", newCode(phone, () -> ApiClient.getInstance(app).requestSmsCode(params, new Handler(Looper.getMainLooper()))));
		// The password is sent encrypted with the app's key, while the plain value is stored
		// afterwards for later logins.
		params.put("password", PasswordCipher.encrypt("123456", AppConfig.KEY));
		// The handler's first reply must carry what 1234, and the phone must then be saved as the
		// logged-in number.
		assertEquals(1234, call(h -> ApiClient.getInstance(app).register(params, h)).what);
		assertEquals(phone, PrefsUtil.getString(app, "PREFS_PHONE_NUMBER"));
		PrefsUtil.putString(app, "jkey_user_password", "123456");
		return phone;
	}

	/** Presses the positive button of the last dialog */
	public static void confirm() {
		// getLatestAlertDialog returns only the newest alert, so this must come right after the
		// step that showed it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The main screen with its me tab shown, as the user opens it */
	public static CzMainActivity meTab() {
		CzMainActivity main = Robolectric.buildActivity(CzMainActivity.class).setup().get();
		// Clicking the tab goes through FragmentIndicator's listener, as a user tap would.
		main.findViewById(R.id.cz_indicator_me).performClick();
		return main;
	}

	/** The me tab's entry with the PhoneUtils.openLink code */
	public static View entry(CzMainActivity main, String code) {
		// Searches only the me_entries container, by tag.
		return main.findViewById(R.id.me_entries).findViewWithTag(code);
	}

	/** Clicks the view and sets up the screen it starts, as Android would; the screen must be of the class */
	public static <T extends Activity> T open(View view, Class<T> screen) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Takes the intent off the application's started-activity queue, so the next call sees the
		// one after it.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// The screen is built from the captured intent, so it receives the same extras.
		return Robolectric.buildActivity(screen, next).setup().get();
	}
}
