package com.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ads.server.AccountServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	private static final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private final Context context = RuntimeEnvironment.getApplication();
	private final LinkedList<Message> replies = new LinkedList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			replies.add(Message.obtain(msg));
		}
	};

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

	/** 等回复到达主线程 */
	private static <T> T next(LinkedList<T> queue) throws Exception {
		for (int i = 0; i < 500 && queue.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return queue.poll();
	}

	private Message reply() throws Exception {
		return next(replies);
	}

	private static Hashtable<String, String> params(String... pairs) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		return params;
	}

	private String consoleCode(String phone) throws Exception {
		ApiClient.getInstance(context).requestSmsCode(params("phone", phone, "type", "0"), handler);
		assertEquals(1234, reply().what);
		Matcher m = Pattern.compile(phone + "\\D+(\\d{6})").matcher(console.toString("UTF-8"));
		assertTrue(m.find());
		return m.group(1);
	}

	private Message register(String phone, String code, String password) throws Exception {
		ApiClient.getInstance(context).register(params("phone", phone, "code", code, "device_id", "test",
				"password", PasswordCipher.encrypt(password, AppConfig.KEY), "ptype", "test"), handler);
		return reply();
	}

	private Message login(String phone, String password) throws Exception {
		ApiClient.getInstance(context).login(params("account", phone, "passwd", PasswordEncoder.encode(password),
				"netmode", "wifi", "ptype", "test"), handler);
		return reply();
	}

	/** 注册并登录, 像登录界面一样保存密码 */
	private void loggedIn(String phone) throws Exception {
		register(phone, consoleCode(phone), "secret1");
		assertEquals(1234, login(phone, "secret1").what);
		PrefsUtil.putString(context, "jkey_user_password", "secret1");
	}

	@Test
	public void registersOnlyWithTheConsoleCode() throws Exception {
		String code = consoleCode("13900000001");
		assertEquals(2345, register("13900000001", "wrong", "secret1").what);
		Message ok = register("13900000001", code, "secret1");
		assertEquals(1234, ok.what);
		assertEquals("action.setregpwd", ok.getData().getString("flag"));
	}

	@Test
	public void loginChecksThePassword() throws Exception {
		register("13900000002", consoleCode("13900000002"), "secret1");
		assertEquals(2345, login("13900000002", "secret2").what);
		Message ok = login("13900000002", "secret1");
		assertEquals("action.login", ok.getData().getString("flag"));
		assertEquals(1234, ok.what);
		assertEquals(ok.getData().getString("uid"), PrefsUtil.getString(context, "jkey_user_id"));
	}

	@Test
	public void uidRequestWithoutUserIsRefused() throws Exception {
		ApiClient.getInstance(context).checkBalance(handler);
		Message refused = reply();
		assertEquals(2345, refused.what);
		assertEquals("请先登录", refused.getData().getString("reason"));
	}

	@Test
	public void restoreReturnsTheBackedUpContacts() throws Exception {
		loggedIn("13900000003");
		final LinkedList<JSONObject> json = new LinkedList<JSONObject>();
		ResponseCallback callback = new ResponseCallback() {
			@Override
			public boolean onResponse(JSONObject reply, Context context) {
				return json.add(reply);
			}
		};
		String vcard = EncodeUtil.encode("BEGIN:VCARD\nVERSION:3.0\nFN:张三\nTEL:13800000000\nEND:VCARD\n".getBytes("UTF-8"));
		ApiBase.getInstance().executeWithType(context, ApiBase.TYPE_UPLOAD,
				new ContactsBackup(context, params("type", "6", "vcard_contacts", vcard), callback));
		assertEquals(0, next(json).getInt("result"));
		ApiBase.getInstance().execute(context, new ContactsDownload(context, params("type", "5"), callback));
		assertEquals(vcard, next(json).getString("vcard_contacts"));
	}

	@Test
	public void rechargeCardCreditsOnce() throws Exception {
		loggedIn("13900000004");
		Hashtable<String, String> card = params("paytype", "1", "money", "30", "goodsid", "1", "ordersn", "1",
				"cardno", "880000000003", "cardpwd", "112233");
		ApiClient.getInstance(context).request(card, handler, "action_recharge_card");
		assertEquals(1234, reply().what);
		ApiClient.getInstance(context).request(card, handler, "action_recharge_card");
		assertEquals(2345, reply().what);
		ApiClient.getInstance(context).checkBalance(handler);
		assertEquals("35.00", reply().getData().getString("balance"));
	}
}
