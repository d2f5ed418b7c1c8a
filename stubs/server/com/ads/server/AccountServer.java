// 替代品 (stand-in): 代替厂商的账号服务器, 见下面的类注释.
package com.ads.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 替代品: 代替厂商的账号服务器 (无法获得), 供测试和本机运行使用. 不是应用的一部分.
 * 普通的 HTTP 服务器 (com.sun.net.httpserver), 地址取应用的设置 (src/main/assets/config.properties
 * 的 api_server, 指向 127.0.0.1), 回答应用的每个接口路径, 数据全在内存里:
 * 账号 (注册验证码按手机号生成并打印到控制台, 不发短信), 登录, 重置/修改密码, 绑定手机, 显号服务,
 * 查询用户, 通话令牌; 钱包 (初始余额来自数据文件), 回拨 (/call 检查账号和余额并记录, 不操作电话网),
 * 本月通话, 每日签到, 奖励计数; 通讯录备份/信息/恢复; 消息和各配置来自数据文件 server-data.json;
 * 安装统计; 充值订单保持未支付; 数据文件里的充值卡只能充值一次.
 * 结果码: 0 成功, 101 失败 (带 reason), /call 另有 14 (未绑定手机) 和 16 (余额不足).
 */
public class AccountServer implements HttpHandler {

	/** 需要用户的接口 ("uid" 的和部分 "auto" 的): 必须带正确的 uid 和 pwd */
	private static final Set<String> USER_PATHS = new HashSet<String>(Arrays.asList(
			"/user/wallet", "/call", "/user/bind_phone", "/user/change_pwd", "/user/bind_req", "/bounty/count",
			"/check_in", "/contacts/backup", "/contacts/info", "/contacts/down", "/action/gettoken",
			"/rnms/msg_num", "/rnms/msg_list", "/user/month_calltime", "/order/pay_new", "/config/tpl",
			"/user/show_num", "/action/get_traffic_token"));

	/** "key" 类型的接口, 用 AppConfig.KEY 签名 */
	private static final Set<String> KEY_PATHS = new HashSet<String>(Arrays.asList(
			"/account/check_and_code", "/account/cb_reg_check_code", "/account/cb_reg_set_pwd", "/account/login",
			"/user/query_user", "/user/reset_pwd_apply", "/user/reset_pwd_check", "/user/reset_pwd"));
	/** "uid" 类型的接口, 用用户密码签名 */
	private static final Set<String> UID_PATHS = new HashSet<String>(Arrays.asList(
			"/user/wallet", "/call", "/user/bind_phone", "/user/change_pwd", "/user/bind_req", "/bounty/count",
			"/check_in", "/contacts/backup", "/action/gettoken", "/rnms/msg_num", "/rnms/msg_list",
			"/user/month_calltime", "/order/pay_new", "/config/tpl"));
	/** 应用的 AppConfig.KEY */
	private static final String KEY = "cz8a2f6d";

	/** 系统属性: 本进程里已启动的服务器地址 */
	private static final String RUNNING = "account.server";
	private static AccountServer running;

	private final JSONObject data;
	private final String address;
	private final Random random = new Random();
	private final Map<String, Account> accounts = new HashMap<String, Account>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Set<String> usedCards = new HashSet<String>();
	private final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();
	private int nextUid = 10001;
	private int installs;

	static class Account {
		String uid, phone, password, token;
		double balance;
		Date created = new Date();
		String vcard, lastBackup = "", lastRenew = "";
		String checkInDay = "";
		int checkIns;
		int showNumStatus;
		String showNumRenewal = "";
		List<JSONObject> calls = new ArrayList<JSONObject>();
	}

	/**
	 * 在应用设置的地址上启动, 一个进程里一次 (另一个类加载器已启动的也算). 端口被另一个进程占着时
	 * (如同时运行的另一个测试进程) 等它放开, 最多三分钟.
	 */
	public static synchronized void start() throws Exception {
		if (running != null || System.getProperty(RUNNING) != null) {
			return;
		}
		Properties config = new Properties();
		try (InputStream in = new FileInputStream("src/main/assets/config.properties")) {
			config.load(in);
		}
		String address = config.getProperty("api_server");
		for (int i = 0; running == null && i < 1800; i++) {
			try {
				running = new AccountServer(address, "stubs/server/server-data.json");
				System.setProperty(RUNNING, address);
				System.out.println("[账号服务器] 运行于 " + address);
			} catch (BindException e) {
				Thread.sleep(100);
			}
		}
		if (running == null) {
			System.out.println("[账号服务器] " + address + " 被另一个进程占用");
		}
	}

	public static void main(String[] args) throws Exception {
		start();
	}

	AccountServer(String address, String dataFile) throws Exception {
		this.address = address;
		data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
		URI uri = URI.create(address);
		HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext("/", this);
		server.start();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			body.write(buf, 0, n);
		}
		params.putAll(parse(new String(body.toByteArray(), StandardCharsets.UTF_8)));
		String reply;
		try {
			reply = answer(path, params).toString();
		} catch (Exception e) {
			e.printStackTrace();
			reply = "{\"result\":101,\"reason\":\"服务器错误\"}";
		}
		byte[] out = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	private static Map<String, String> parse(String query) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		if (query == null || query.isEmpty()) {
			return params;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static JSONObject ok(String reason) throws Exception {
		return new JSONObject().put("result", 0).put("reason", reason);
	}

	private static JSONObject fail(int result, String reason) throws Exception {
		return new JSONObject().put("result", result).put("reason", reason);
	}

	synchronized JSONObject answer(String path, Map<String, String> p) throws Exception {
		Account user = null;
		if (USER_PATHS.contains(path)) {
			user = accounts.get(p.get("uid"));
			if (user == null || !md5(user.password).equals(p.get("pwd"))) {
				return fail(101, "请先登录");
			}
		}
		if (KEY_PATHS.contains(path) && !signed(p, KEY) || UID_PATHS.contains(path) && !signed(p, user.password)) {
			return fail(101, "签名错误");
		}
		switch (path) {
		case "/account/check_and_code":
			if (findByPhone(p.get("phone")) != null) {
				return fail(101, "该号码已注册，请直接登录");
			}
			return sendCode(p.get("phone"));
		case "/account/cb_reg_check_code":
			return codeMatches(p.get("phone"), p.get("code")) ? ok("验证成功") : fail(101, "验证码错误");
		case "/account/cb_reg_set_pwd": {
			String phone = p.get("phone");
			if (!codeMatches(phone, p.get("code"))) {
				return fail(101, "验证码错误");
			}
			if (findByPhone(phone) != null) {
				return fail(101, "该号码已注册，请直接登录");
			}
			Account account = new Account();
			account.uid = String.valueOf(nextUid++);
			account.phone = phone;
			account.password = decrypt(p.get("password"));
			account.balance = data.getDouble("start_balance");
			accounts.put(account.uid, account);
			codes.remove(phone);
			return ok("注册成功").put("uid", account.uid).put("phone", phone);
		}
		case "/account/login": {
			Account account = findByPhone(p.get("account"));
			if (account == null) {
				account = accounts.get(p.get("account"));
			}
			if (account == null || !md5(account.password).equals(p.get("passwd"))) {
				return fail(101, "账号或密码错误");
			}
			return ok("登录成功").put("uid", account.uid).put("phone", account.phone);
		}
		case "/user/query_user":
			return findByPhone(p.get("account")) != null ? ok("该号码已注册") : fail(101, "该号码未注册");
		case "/user/reset_pwd_apply":
			if (findByPhone(p.get("account")) == null) {
				return fail(101, "该号码未注册");
			}
			return sendCode(p.get("account"));
		case "/user/reset_pwd_check":
			return codeMatches(p.get("account"), p.get("code")) ? ok("验证成功") : fail(101, "验证码错误");
		case "/user/reset_pwd": {
			Account account = findByPhone(p.get("account"));
			if (account == null || !codeMatches(p.get("account"), p.get("code"))) {
				return fail(101, "验证码错误");
			}
			account.password = decrypt(p.get("passwd"));
			codes.remove(account.phone);
			return ok("密码重置成功");
		}
		case "/user/change_pwd":
			if (!user.password.equals(decrypt(p.get("oldpasswd")))) {
				return fail(101, "原密码错误");
			}
			user.password = decrypt(p.get("passwd"));
			return ok("密码修改成功");
		case "/user/bind_req":
			if (findByPhone(p.get("phone")) != null) {
				return fail(101, "该号码已被绑定");
			}
			return sendCode(p.get("phone"));
		case "/user/bind_phone":
			if (!codeMatches(p.get("phone"), p.get("code"))) {
				return fail(101, "验证码错误");
			}
			codes.remove(p.get("phone"));
			user.phone = p.get("phone");
			return ok("绑定成功");
		case "/user/show_num": {
			user.showNumStatus = "0".equals(p.get("status")) ? 0 : 1;
			Calendar renewal = Calendar.getInstance();
			// The service is granted 30 days ahead without any charge to the balance.
			renewal.add(Calendar.DAY_OF_MONTH, 30);
			user.showNumRenewal = user.showNumStatus == 1 ? day(renewal.getTime()) : "";
			return ok(user.showNumStatus == 1 ? "显号服务已开通" : "显号服务已关闭")
					.put("status", user.showNumStatus).put("renewal_time", user.showNumRenewal);
		}
		case "/action/gettoken":
			if (user.token == null) {
				user.token = user.uid + "-" + Long.toHexString(random.nextLong());
			}
			return ok("").put("token", user.token);
		case "/action/get_traffic_token":
			// A new hash of uid and current time is made on every call and kept nowhere, unlike
			// /action/gettoken, which keeps one token per account.
			return ok("").put("traffic_token", md5(user.uid + System.currentTimeMillis()));
		case "/user/wallet":
			return wallet(user);
		case "/call": {
			if (user.phone == null || user.phone.isEmpty()) {
				return fail(14, "请先绑定手机号码");
			}
			if (user.balance < data.getDouble("call_rate")) {
				return fail(16, "您的余额不足，请及时充值");
			}
			// Duration is always 0, so /user/month_calltime reports 0 minutes however many calls
			// are placed.
			JSONObject call = new JSONObject().put("callee", p.get("callee")).put("calltime", time(new Date()))
					.put("duration", 0);
			user.calls.add(call);
			return ok("回拨请求已受理，请注意接听来电").put("caller", user.phone).put("check", "true");
		}
		case "/user/month_calltime": {
			String month = new SimpleDateFormat("yyyy-MM").format(new Date());
			JSONArray list = new JSONArray();
			int seconds = 0;
			for (JSONObject call : user.calls) {
				if (call.getString("calltime").startsWith(month)) {
					list.put(call);
					seconds += call.getInt("duration");
				}
			}
			return ok("").put("calltime", String.valueOf(seconds / 60)).put("callcount", list.length())
					.put("calllist", list);
		}
		case "/check_in": {
			String today = day(new Date());
			if (today.equals(user.checkInDay)) {
				return fail(101, "今天已经签到过了");
			}
			user.checkInDay = today;
			user.checkIns++;
			user.balance += data.getDouble("checkin_award");
			return ok("签到成功").put("award", data.getString("checkin_award"));
		}
		case "/bounty/count":
			return ok("").put("count", user.checkIns)
					.put("money", String.valueOf(user.checkIns * data.getDouble("checkin_award")));
		case "/contacts/backup":
			user.vcard = new String(Base64.getDecoder().decode(p.get("vcard_contacts")), StandardCharsets.UTF_8);
			user.lastBackup = time(new Date());
			return ok("备份成功");
		case "/contacts/info":
			return ok("").put("contactnum", String.valueOf(user.vcard == null ? 0 : user.vcard.split("BEGIN:VCARD", -1).length - 1))
					.put("lastbackup", user.lastBackup).put("lastrenew", user.lastRenew);
		case "/contacts/down":
			if (user.vcard == null) {
				return fail(101, "服务器上没有备份的通讯录");
			}
			user.lastRenew = time(new Date());
			return ok("").put("vcard_contacts",
					Base64.getEncoder().encodeToString(user.vcard.getBytes(StandardCharsets.UTF_8)));
		case "/rnms/msg_num":
			return ok("").put("num", data.getJSONArray("messages").length());
		case "/rnms/msg_list":
			return ok("").put("msglist", data.getJSONArray("messages"));
		case "/config/app":
		case "/config/tpl":
		case "/config/sysmsg":
		case "/config/update":
		case "/config/goods":
		case "/inline/ad_config": {
			JSONObject reply = new JSONObject(data.getJSONObject("config").getJSONObject(path).toString());
			return reply.put("result", 0);
		}
		case "/statistic/install":
			installs++;
			return ok("").put("count", installs);
		case "/order/pay_new":
			return order(user, p);
		case "/pay/wap": {
			JSONObject order = orders.get(p.get("orderid"));
			// An existing order still answers unpaid, because nothing here ever marks an order
			// paid.
			return order == null ? fail(101, "订单不存在") : fail(101, "订单未支付");
		}
		default:
			return fail(101, "未知的接口: " + path);
		}
	}

	private Account findByPhone(String phone) {
		for (Account account : accounts.values()) {
			if (account.phone != null && account.phone.equals(phone)) {
				return account;
			}
		}
		return null;
	}

	private JSONObject sendCode(String phone) throws Exception {
		if (phone == null || phone.isEmpty()) {
			return fail(101, "请输入手机号码");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		System.out.println("[账号服务器] " + phone + " 的验证码: " + code);
		return ok("验证码已发送");
	}

	private boolean codeMatches(String phone, String code) {
		return code != null && code.equals(codes.get(phone));
	}

	private JSONObject wallet(Account user) throws Exception {
		Calendar valid = Calendar.getInstance();
		valid.setTime(user.created);
		valid.add(Calendar.DAY_OF_MONTH, data.getInt("valid_days"));
		String balance = String.format("%.2f", user.balance);
		// giftbalance, vip_validtime and packagelist are fixed empty values, and basicbalance and
		// balance both carry the whole balance.
		return ok("").put("basicbalance", balance).put("balance", balance).put("giftbalance", "0.00")
				.put("valid_date", time(valid.getTime()))
				.put("calltime", String.valueOf((int) (user.balance / data.getDouble("call_rate"))))
				.put("vip_validtime", "").put("balance_info", "账户余额" + balance + "元")
				.put("packagelist", new JSONArray());
	}

	/** 充值卡 (数据文件里的卡号和密码) 到账一次; 其他支付方式生成一个未支付的订单 */
	private JSONObject order(Account user, Map<String, String> p) throws Exception {
		JSONArray payTypes = data.getJSONArray("online_paytypes");
		boolean online = false;
		for (int i = 0; i < payTypes.length(); i++) {
			online |= payTypes.getString(i).equals(p.get("paytype"));
		}
		if (!online) {
			JSONArray cards = data.getJSONArray("cards");
			for (int i = 0; i < cards.length(); i++) {
				JSONObject card = cards.getJSONObject(i);
				if (card.getString("cardno").equals(p.get("cardno"))) {
					if (!card.getString("cardpwd").equals(p.get("cardpwd"))) {
						return fail(101, "充值卡密码错误");
					}
					if (!usedCards.add(card.getString("cardno"))) {
						return fail(101, "该充值卡已使用");
					}
					user.balance += card.getDouble("money");
					return ok("充值成功，到账" + card.getString("money") + "元");
				}
			}
			return fail(101, "充值卡号不存在");
		}
		String orderid = p.get("ordersn");
		JSONObject order = new JSONObject().put("uid", user.uid).put("money", p.get("money"))
				.put("goodsid", p.get("goodsid")).put("paytype", p.get("paytype")).put("status", "unpaid");
		orders.put(orderid, order);
		String orderInfo = "out_trade_no=\"" + orderid + "\"&total_fee=\"" + p.get("money") + "\"&body=\""
				+ p.get("goodsid") + "\"";
		// The payment page points back at this server's /pay/wap, which can only report the order
		// as missing or unpaid.
		JSONObject epay = new JSONObject().put("url", address + "/pay/wap")
				.put("tags", new JSONArray().put(new JSONObject().put("name", "orderid").put("value", orderid)));
		return ok("订单已生成，等待支付").put("orderid", orderid).put("order_info", orderInfo)
				.put("sign", md5(orderInfo)).put("epayresult", epay).put("prepay_id", "wx" + orderid)
				.put("appid", data.getString("wx_appid")).put("mch_id", data.getString("wx_mch_id"))
				.put("api_key", encrypt(data.getString("wx_api_key")));
	}

	// 与应用相同的编码: PasswordEncoder (MD5, 大写十六进制), PasswordCipher (DES/ECB/PKCS5Padding,
	// 密钥 AppConfig.KEY, Base64), EncodeUtil (Base64), UrlBuilder 的签名 (排序的参数串加密钥的 MD5)

	static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02X", b));
		}
		return hex.toString();
	}

	private static Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes("UTF-8"))));
		return cipher;
	}

	static String decrypt(String text) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
	}

	static String encrypt(String text) throws Exception {
		return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	private static boolean signed(Map<String, String> p, String key) throws Exception {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(p).entrySet()) {
			if (!"sign".equals(entry.getKey())) {
				query.append(query.length() > 0 ? "&" : "").append(entry.getKey()).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		}
		return md5(query + key).equals(p.get("sign"));
	}

	private static String day(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	private static String time(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
