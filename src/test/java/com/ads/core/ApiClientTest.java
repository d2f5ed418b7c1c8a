package com.ads.core;

import static com.ads.server.ServerTestSupport.call;
import static com.ads.server.ServerTestSupport.codesOf;
import static com.ads.server.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Message;

import com.ads.server.ServerTestSupport;

import java.util.Hashtable;
import java.util.LinkedList;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() throws Exception {
		ServerTestSupport.start();
	}

	private static Hashtable<String, String> params(String... pairs) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1]);
		}
		return params;
	}

	private String consoleCode(String phone) throws Exception {
		assertEquals(1234, call(h -> ApiClient.getInstance(context).requestSmsCode(params("phone", phone, "type", "0"), h)).what);
		return codesOf(phone).get(0);
	}

	private Message register(String phone, String code, String password) throws Exception {
		return call(h -> ApiClient.getInstance(context).register(params("phone", phone, "code", code, "device_id", "test",
				"password", PasswordCipher.encrypt(password, AppConfig.KEY), "ptype", "test"), h));
	}

	private Message login(String phone, String password) throws Exception {
		return call(h -> ApiClient.getInstance(context).login(params("account", phone, "passwd", PasswordEncoder.encode(password),
				"netmode", "wifi", "ptype", "test"), h));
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
		Message refused = call(h -> ApiClient.getInstance(context).checkBalance(h));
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
		waitFor(() -> !json.isEmpty());
		assertEquals(0, json.poll().getInt("result"));
		ApiBase.getInstance().execute(context, new ContactsDownload(context, params("type", "5"), callback));
		waitFor(() -> !json.isEmpty());
		assertEquals(vcard, json.poll().getString("vcard_contacts"));
	}

	@Test
	public void rechargeCardCreditsOnce() throws Exception {
		loggedIn("13900000004");
		Hashtable<String, String> card = params("paytype", "1", "money", "30", "goodsid", "1", "ordersn", "1",
				"cardno", "880000000003", "cardpwd", "112233");
		assertEquals(1234, call(h -> ApiClient.getInstance(context).request(card, h, "action_recharge_card")).what);
		assertEquals(2345, call(h -> ApiClient.getInstance(context).request(card, h, "action_recharge_card")).what);
		assertEquals("35.00", call(h -> ApiClient.getInstance(context).checkBalance(h)).getData().getString("balance"));
	}
}
