/*
 * A process-wide singleton sends requests on a thread pool and delivers the replies on the main
 * thread. Each endpoint method pairs an ApiBase request with a reply handler whose flag names the
 * reply. executeWithType builds the url and query on the caller's thread, fetches in the
 * background, turns a missing or non-JSON reply into a result-101 object and posts the callback to
 * the main looper. The endpoint methods all pass the shared context field on, so
 * getInstance(Context) must set it before they run.
 */
package com.ads.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quadalor.R;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 服务器请求的执行器和各接口的入口: 每个方法用接口的请求类和界面读取的回复处理类发出请求.
 * 请求在后台线程经 HttpRequester 发到服务器地址 (assets/config.properties 的 api_server) 加路径,
 * JSON 回复在主线程交给 onResponse; 连接失败时交一个 result 101 的回复, 处理类当作失败.
 */
public class ApiClient {

	private static final String logTag = "ApiClient";
	private static ApiClient instance;
	private static String serverAddress;

	/**
	 * Each request gets an idle or a new thread, so requests run at the same time and replies may
	 * arrive in any order.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();
	/** 在主线程执行回复; 它收到的消息 (主界面启动时各任务的回复) 转给主界面的 handler, removeHandler 后不再转 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		// Only messages sent to mainHandler reach this callback; Runnables posted by
		// executeWithType carry their own callback and run directly. Returning true skips the
		// handler's own handleMessage.
		@Override
		public boolean handleMessage(Message msg) {
			if (handler != null) {
				handler.dispatchMessage(msg);
			}
			return true;
		}
	});
	/**
	 * Shared by every endpoint method; each getInstance(Context) call replaces it for all later
	 * requests.
	 */
	private Context context;
	/** 主界面的 handler, 接收广告配置 */
	private Handler handler;

	public static synchronized ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}

	public static ApiClient getInstance(Context context) {
		ApiClient client = getInstance();
		client.context = context;
		return client;
	}

	public void execute(Context context, ApiBase request) {
		executeWithType(context, ApiBase.TYPE_NORMAL, request);
	}

	public void executeWithType(final Context context, final int type, final ApiBase request) {
		// Built on the calling thread, so the server address load and the credential reads in
		// getParams happen before the background work starts.
		final String url = getServerAddress(context) + request.getApiPath();
		final String query = UrlBuilder.build(context, request.getParams(), request.getKeyType());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				String reply;
				if (type == ApiBase.TYPE_UPLOAD) {
					// Drops the first character of the built query, the character that a GET
					// request puts directly after the path; the rest is sent as the POST body in
					// the platform default charset.
					reply = new HttpRequester(url).post(query.substring(1).getBytes());
				} else {
					reply = new HttpRequester(url + query).get();
				}
				JSONObject json;
				// A null or malformed reply throws here and becomes {"result":101,"reason":...},
				// so the callback always receives an object, which the handlers treat as a
				// failure.
				try {
					json = new JSONObject(reply);
				} catch (Exception e) {
					LogUtil.error(logTag, url + " 无回复: " + e);
					json = new JSONObject();
					try {
						json.put("result", 101);
						json.put("reason", context.getString(R.string.api_connect_fail));
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
				final JSONObject response = json;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						request.responseCallback.onResponse(response, context);
					}
				});
			}
		});
	}

	static String getServerAddress(Context context) {
		// Loaded once per process; if the asset can't be read, the empty default is cached and
		// every later URL is just the endpoint path.
		if (serverAddress == null) {
			Properties properties = new Properties();
			try {
				properties.load(context.getAssets().open("config.properties"));
			} catch (IOException e) {
				e.printStackTrace();
			}
			serverAddress = properties.getProperty("api_server", "");
		}
		return serverAddress;
	}

	public void login(Hashtable<String, String> params, Handler handler) {
		execute(context, new Login(context, params, new ReplyHandler(context, handler, "action.login")));
	}

	/**
	 * Only delegates to requestToken.
	 */
	public void sendTcpLogin(Handler handler) {
		requestToken(handler);
	}

	public void requestToken(Handler handler) {
		execute(context, new GetToken(context, new Hashtable<String, String>(),
				new ReplyHandler(context, handler, "CzTokenLogic")));
	}

	public void register(Hashtable<String, String> params, Handler handler) {
		execute(context, new RegSetPassword(context, params, new ReplyHandler(context, handler, "action.setregpwd")));
	}

	public void requestSmsCode(Hashtable<String, String> params, Handler handler) {
		execute(context, new CheckCode(context, params,
				new ReplyHandler(context, handler, "com.kc.logic.reset_pwd_apply")));
	}

	public void verifyRegisterCode(Hashtable<String, String> params, Handler handler) {
		execute(context, new RegCheckCode(context, params,
				new ReplyHandler(context, handler, "action.RegisterValidation")));
	}

	public void requestResetCode(Hashtable<String, String> params, Handler handler) {
		execute(context, new ResetPasswordApply(context, params,
				new ReplyHandler(context, handler, "com.kc.logic.reset_pwd_apply")));
	}

	public void verifyResetCode(Hashtable<String, String> params, Handler handler) {
		// These methods only construct the handler and keep no reference to it, so any request has
		// to start from the handler's own constructor.
		new ResetPwdCheckHandler(context, params, handler);
	}

	public void resetPassword(Hashtable<String, String> params, Handler handler) {
		execute(context, new ResetPassword(context, params, new ReplyHandler(context, handler, "com.kc.logic.reset_pwd")));
	}

	public void checkBalance(Handler handler) {
		new BalanceHandler(context, new Hashtable<String, String>(), handler);
	}

	public void postCallback(Hashtable<String, String> params, Handler handler) {
		new CallBackHandler(context, params, handler);
	}

	public void queryCallState(Handler handler) {
		execute(context, new MonthCallTime(context, new Hashtable<String, String>(),
				new ReplyHandler(context, handler, "/user/month_calltime")));
	}

	/**
	 * Unlike the others, this returns the handler so the caller keeps a reference to it.
	 */
	public ApiRequest checkContacts(Handler handler) {
		return new CheckContactsHandler(context, new Hashtable<String, String>(), handler);
	}

	public void backupContacts(Handler handler) {
		new BackupContactHandler(context, new Hashtable<String, String>(), handler);
	}

	public void renewContacts(Hashtable<String, String> params, Handler handler) {
		new RenewContactHandler(context, params, handler);
	}

	/**
	 * 记录安装 (带登录用户); 成功后不再记录 (SplashActivity 读 recordinstall_with_uid)
	 */
	public void recordInstall() {
		execute(context, new InstallStatistic(context, new Hashtable<String, String>(),
				new ReplyHandler(context, null, "/statistic/install") {
					@Override
					protected boolean handleResult(JSONObject json, Context context) {
						// Checked before delegating, so the flag clears only on a "0" result and
						// stays set for any other result.
						if ("0".equals(JsonUtil.getString(json, "result"))) {
							PrefsUtil.putBoolean(context, "recordinstall_with_uid", false);
						}
						return super.handleResult(json, context);
					}
				}));
	}

	/**
	 * 充值下单: action 是充值方式的标志, 回复的订单字段交给 handler
	 */
	public void request(Hashtable<String, String> params, Handler handler, String action) {
		execute(context, new PayOrder(context, params, new ReplyHandler(context, handler, action)));
	}

	/**
	 * 主界面启动时: 取广告配置、新版本、系统公告和分享模板, 各自以自己的 flag 经 mainHandler 通知主界面
	 */
	public void setHandler(Handler handler) {
		// Stored before the tasks start so that the replies relayed through mainHandler find it;
		// the tasks get mainHandler rather than this handler, so removeHandler can cut them off.
		this.handler = handler;
		new AdsConfigTask(context, new Hashtable<String, String>(), mainHandler);
		new AutoUpdateTask(context, new Hashtable<String, String>(), mainHandler);
		new SysMsgTask(context, new Hashtable<String, String>(), mainHandler);
		new TemplateTask(context, new Hashtable<String, String>(), mainHandler);
	}

	public void removeHandler(Handler handler) {
		// Clears only when the same handler is passed, so an older screen that is closing can't
		// detach a newer one.
		if (this.handler == handler) {
			this.handler = null;
		}
	}

	/**
	 * 没有专门处理类的接口的回复: 结果 0 时回复的各字段和整段回复 (kcStr) 随 1234 交给界面, 否则原因随 2345;
	 * 回复里的用户 (uid, phone) 和通话令牌 (token) 存到界面读取的设置里.
	 */
	public static class ReplyHandler extends ApiRequest {

		public ReplyHandler(Context context, Handler handler, String flag) {
			super(context, null, handler, flag);
		}

		@Override
		protected boolean handleResult(JSONObject json, Context context) {
			if ("0".equals(JsonUtil.getString(json, "result"))) {
				Iterator<String> keys = json.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					// Every field except "flag" is copied as a string; for example
					// {"result":"0","uid":"7"} yields result and uid entries, plus kcStr holding
					// the whole reply.
					if (!"flag".equals(key)) {
						data.putString(key, JsonUtil.getString(json, key));
					}
				}
				data.putString("kcStr", json.toString());
				// Saved so that later "uid" and "auto" requests built by ApiBase.getParams carry
				// this user.
				if (json.has("uid")) {
					PrefsUtil.putString(context, "jkey_user_id", JsonUtil.getString(json, "uid"));
				}
				if (json.has("phone")) {
					PrefsUtil.putString(context, "PREFS_PHONE_NUMBER", JsonUtil.getString(json, "phone"));
				}
				if (json.has("token")) {
					PrefsUtil.putString(context, "kc_token", JsonUtil.getString(json, "token"));
				}
				message.what = MSG_SUCCESS;
			} else {
				data.putString("reason", JsonUtil.getString(json, "reason"));
				message.what = MSG_FAILURE;
			}
			message.setData(data);
			// With a null handler the preferences above are still stored, but no message is sent.
			if (handler != null) {
				handler.sendMessage(message);
			}
			return true;
		}
	}
}
