/*
 * Manages the notification for an ongoing call, driven by three in-app broadcasts rather than
 * start commands. The show action stores the call type, number and name in fields and posts an
 * ongoing notification whose tap reopens SoftCallActivity with those values. The close action
 * removes it, and the third action opens the call screen at once with the last stored values. All
 * of them use CallState.notificationId, so show, close and onDestroy act on the same notification.
 */
package com.dorlevel.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.ads.core.CallState;
import com.ads.core.LogUtil;
import com.dorlevel.softphone.SoftCallActivity;
import com.quadalor.R;

/**
 * 通话通知栏服务, 直拨时由 SoftCallActivity 启动. 通话中离开通话界面 ("action_show_notification") 时显示常驻通知,
 * 点击回到通话界面; "action_close_notification" 移除通知; "action_agin_notification" (通话中又拨号) 立即回到通话界面
 */
public class CzCallNotificationService extends Service {
	private final String tag = "CzCallNotificationService";
	/**
	 * Channel used on API 26 and above, where every notification needs a channel.
	 */
	private static final String CHANNEL_ID = "call";
	/**
	 * These defaults fill the call-screen intent before any show broadcast arrives.
	 */
	private int callType = 0;
	private String phoneNumber = "";
	private String calledName = "";
	private NotificationManager notificationManager;
	private BroadcastReceiver notificationReceiver = new NotificationReceiver();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.info(tag, "onCreate");
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			// Low importance keeps the ongoing notification silent; creating a channel that
			// already exists again is allowed.
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_show_notification");
		filter.addAction("action_close_notification");
		filter.addAction("action_agin_notification");
		// From API 33 a receiver registered in code must state its export flag, and NOT_EXPORTED
		// limits it to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(notificationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(notificationReceiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		LogUtil.info(tag, "onDestroy");
		unregisterReceiver(notificationReceiver);
		// Removing the notification here keeps a "calling" entry from outliving the service.
		closeNotification();
		super.onDestroy();
	}

	/**
	 * 回到进行中通话的 Intent: "NT" 使 SoftCallActivity 不再重新拨号
	 */
	private Intent callScreenIntent() {
		Intent intent = new Intent(this, SoftCallActivity.class);
		intent.putExtra("NT", true);
		intent.putExtra("callType", callType);
		intent.putExtra("called_num", phoneNumber);
		intent.putExtra("called_name", calledName);
		// NEW_TASK is needed to start an activity from a service; SINGLE_TOP reuses the call
		// screen if it is already on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	private void showNotification() {
		// FLAG_IMMUTABLE is required for PendingIntents on API 31 and above; UPDATE_CURRENT
		// replaces the extras of an earlier pending intent with this call's values.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, callScreenIntent(),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(this, CHANNEL_ID)
				: new Notification.Builder(this);
		builder.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(TextUtils.isEmpty(calledName) ? phoneNumber : calledName)
				.setContentText(getString(R.string.notification_calling))
				.setContentIntent(contentIntent)
				.setOngoing(true);
		notificationManager.notify(CallState.notificationId, builder.build());
	}

	private void closeNotification() {
		notificationManager.cancel(CallState.notificationId);
	}

	class NotificationReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtil.info(tag, "onReceive " + action);
			if ("action_show_notification".equals(action)) {
				callType = intent.getIntExtra("callType", 0);
				// Missing extras become null here, replacing the empty defaults; TextUtils.isEmpty
				// treats a null name as empty.
				phoneNumber = intent.getStringExtra("phoneNumber");
				calledName = intent.getStringExtra("mCalledName");
				showNotification();
			} else if ("action_close_notification".equals(action)) {
				closeNotification();
			} else if ("action_agin_notification".equals(action)) {
				startActivity(callScreenIntent());
			}
		}
	}
}
