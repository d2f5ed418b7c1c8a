// Stand-in for the UCS VoIP cloud SDK's connection manager (com.yzxtcp.UCSManager): a plain stand-in
// with no server behind it. connect(token, listener) logs in at once for any non-empty token
// (reason 300107) and fails otherwise (reason 300103); the answer goes, on the main thread, to the
// login listener and to the status listener. isConnect() tells whether the last connect succeeded.
package com.yzxtcp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;
import com.yzxtcp.listener.ISdkStatusListener;
import com.yzxtcp.tools.CustomLog;

public class UCSManager {
	public static final int LOGIN_SUCCESS = 300107;
	public static final int LOGIN_FAILED = 300103;

	private static Context appContext;
	private static volatile boolean connected = false;
	private static volatile ISdkStatusListener statusListener;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public static boolean isConnect() {
		return connected;
	}

	public static void connect(String token, final ILoginListener listener) {
		connected = !TextUtils.isEmpty(token);
		final UcsReason reason = connected ? new UcsReason(LOGIN_SUCCESS, "登录成功")
				: new UcsReason(LOGIN_FAILED, "token为空,登录失败");
		CustomLog.d("connect: " + reason.getReason());
		final ISdkStatusListener status = statusListener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.onLogin(reason);
				if (status != null)
					status.onSdkStatus(reason);
			}
		});
	}

	public static void disconnect() {
		connected = false;
	}

	public static void setISdkStatusListener(ISdkStatusListener listener) {
		statusListener = listener;
	}
}
