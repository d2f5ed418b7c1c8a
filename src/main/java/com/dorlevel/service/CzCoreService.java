/*
 * Long-lived background service that registers content observers on the call log and contacts, a
 * receiver for ACTION_CALLBACK and a phone-state listener, and removes them all in onDestroy. A
 * ringing call from a number in the stored comma-separated "call_back_list" becomes an in-app
 * ACTION_CALLBACK broadcast that IncomingCallReceiver handles. Observer events and the server
 * config reply arrive on ServiceHandler, which passes them to the private handleMessage through
 * dispatchMessage, where 3124 starts a StringTask for the stored "call_back_name". When the user
 * is logged in, the service also starts ConnectionService.
 */
package com.dorlevel.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ads.core.AppConfigHandler;
import com.ads.core.CallActions;
import com.ads.core.CallLogObserver;
import com.ads.core.ConditionalTask;
import com.ads.core.ContactCache;
import com.ads.core.CoreServiceObserver;
import com.gl.v100.PhoneUtils;
import com.ads.core.IncomingCallReceiver;
import com.ads.core.LogUtil;
import com.ads.core.PrefsUtil;
import com.ads.core.ServiceHandler;
import com.ads.core.StringTask;
import com.dorlevel.softphone.ConnectionService;

import java.util.Arrays;
import java.util.Hashtable;

/**
 * 核心服务, 随应用启动 (SplashActivity): 以观察者保持通话记录与联系人缓存为新, 把配置中的回拨号码存为联系人,
 * 回拨号码来电响铃时打开接听提示 AnswerCallDialog, 已登录时启动 ConnectionService 保持直拨连接
 */
public class CzCoreService extends Service {
	private final String tag = "CzCoreService";
	/**
	 * Set in onCreate; the phone-state listener reads preferences through it, so it is null before
	 * then.
	 */
	public Context context;
	/**
	 * Created with the service so the observers and the config request made in onCreate can post
	 * to it.
	 */
	private Handler handler = new ServiceHandler(this);
	private CallLogObserver callLogObserver;
	private CoreServiceObserver contactsObserver;
	private BroadcastReceiver incomingCallReceiver = new IncomingCallReceiver(this);
	// 来电响铃且号码是回拨号码 (call_back_list) 之一: 即回拨来电, 发出 ACTION_CALLBACK
	private PhoneStateListener phoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String number) {
			if (state == TelephonyManager.CALL_STATE_RINGING && !TextUtils.isEmpty(number)
					&& Arrays.asList(PrefsUtil.getString(context, "call_back_list").split(",")).contains(number)) {
				// setPackage keeps the broadcast inside this app, which the not-exported receiver
				// requires.
				sendBroadcast(new Intent(CallActions.ACTION_CALLBACK).setPackage(getPackageName()));
			}
		}
	};

	public static String getTag(CzCoreService service) {
		return service.tag;
	}

	/**
	 * Gives ServiceHandler access to the private handleMessage.
	 */
	public static void dispatchMessage(CzCoreService service, Message msg) {
		service.handleMessage(msg);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.info(tag, "onCreate");
		// Must come before the observers and the listener, which use context.
		context = this;
		callLogObserver = new CallLogObserver(this, handler);
		contactsObserver = new CoreServiceObserver(this, handler);
		// 没有读取权限时系统拒绝注册观察者, 缓存只由各界面刷新
		try {
			getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, callLogObserver);
		} catch (SecurityException e) {
			LogUtil.error(tag, e.toString());
		}
		try {
			getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactsObserver);
		} catch (SecurityException e) {
			LogUtil.error(tag, e.toString());
		}
		IntentFilter filter = new IntentFilter(CallActions.ACTION_CALLBACK);
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(incomingCallReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(incomingCallReceiver, filter);
		}
		// 没有 READ_PHONE_STATE 权限时不能监听来电
		try {
			((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		} catch (SecurityException e) {
			LogUtil.error(tag, e.toString());
		}
		// 回拨号码存为联系人: 仅在联系人尚不存在时
		String callBackName = PrefsUtil.getString(context, "call_back_name");
		if (!TextUtils.isEmpty(callBackName)) {
			// The stored switch defaults to true when it was never set; the task runs on its own
			// thread, off the main thread.
			new Thread(new ConditionalTask(this, callBackName, PrefsUtil.getBoolean(context, "call_back_switch", true))).start();
		}
		// 服务器的应用配置 (AppConfigHandler): 回拨号码变了时以 3124 通知本服务
		new AppConfigHandler(context, new Hashtable<String, String>(), handler);
		// 已登录: 保持直拨连接
		if (PhoneUtils.isLoggedIn(context)) {
			startService(new Intent(context, ConnectionService.class));
		}
	}

	@Override
	public void onDestroy() {
		LogUtil.info(tag, "onDestroy");
		getContentResolver().unregisterContentObserver(callLogObserver);
		getContentResolver().unregisterContentObserver(contactsObserver);
		unregisterReceiver(incomingCallReceiver);
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	/**
	 * 联系人有变: 重新读取显示其名字的通话记录及联系人缓存
	 */
	public void refreshCallLog() {
		// The refresh works on the static ContactCache, not on any state held by this service.
		ContactCache.refresh();
	}

	private void handleMessage(Message msg) {
		switch (msg.what) {
		// AppConfigHandler: 配置中的回拨号码变了
		case 3124:
			new Thread(new StringTask(this, PrefsUtil.getString(context, "call_back_name"))).start();
			break;
		default:
			break;
		}
	}
}
