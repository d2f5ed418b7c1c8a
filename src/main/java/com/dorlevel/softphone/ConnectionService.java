/*
 * Runs as a background service that keeps the calling SDK connected and turns its call events into
 * broadcasts and activity launches. onCreate registers this object as the call-state and
 * SDK-status listener and registers DialReceiver for CallActions.ACTION_DIAL. onStartCommand
 * connects when the SDK is not connected, either with a stored token or by first requesting one,
 * with TokenHandler and ConnectTask carrying the result. An answered call starts a one-second
 * Timer that runs CallTimerTask over the duration counters. The audio callbacks serve recording
 * reads from an asset PCM file in a loop and write playout data to a file.
 */
package com.dorlevel.softphone;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.dorlevel.application.CzApplication;
import com.ads.core.ApiClient;
import com.ads.core.ApiRequest;
import com.ads.core.CallActions;
import com.ads.core.CallState;
import com.ads.core.CallTimerTask;
import com.ads.core.ConnectTask;
import com.gl.v100.PhoneUtils;
import com.ads.core.DialReceiver;
import com.ads.core.LogUtil;
import com.ads.core.PrefsUtil;
import com.ads.core.TokenHandler;
import com.lanlevio.api.UCSCall;
import com.lanlevio.api.UCSCameraType;
import com.lanlevio.listenerInterface.CallStateListener;
import com.yzxtcp.UCSManager;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.listener.ILoginListener;
import com.yzxtcp.listener.ISdkStatusListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

/**
 * 活动服务 必须在AndroidManifest.xml知道service
 */
@SuppressLint("NewApi")
public class ConnectionService extends Service implements CallStateListener, ILoginListener, ISdkStatusListener {
	/**
	 * 日志TAG
	 */
	private String logTag = "ConnectionService";

	/** 播放数据文件存放位置 */
	private final String playoutPath = "/sdcard/playout_t.pcm";

	/** 播放数据输出流 */
	private FileOutputStream playoutStream = null;

	private byte[] pcmData; // 音源数据

	/** 录音数据的总长度 */
	private int recordingLength = 0;

	/** 录音数据的当前偏移量 */
	private int recordingOffset = 0;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.info(logTag, "ConnectionService onCreate ... ");
		// 电话状态注册监听
		UCSCall.addCallStateListener(this);
		// sdk连接监听
		UCSManager.setISdkStatusListener(this);
		// 注册拨号广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(CallActions.ACTION_DIAL);
		registerReceiver(stateReceiver, intentFilter);
		PhoneUtils.postBackgroundTask("ConnectionService onCreate", "ConnectionService");
	}

	/**
	 * Created during field initialization, so it already exists when onCreate registers it and
	 * when onDestroy unregisters it.
	 */
	private BroadcastReceiver stateReceiver = new DialReceiver(this);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A connection attempt is made only when the SDK reports no connection; start commands
		// that arrive while connected skip straight to the return.
		if (!UCSManager.isConnect()) {
			// A stored "kc_token" is treated like a successful token request: sending MSG_SUCCESS
			// to connectHandler takes the same path as a reply from ApiClient.requestToken.
			if (!TextUtils.isEmpty(PrefsUtil.getString(CzApplication.getAppContext(), "kc_token"))) {
				// 说明已经保存了token 直接连接就行
				connectHandler.sendEmptyMessage(ApiRequest.MSG_SUCCESS);
			} else {
				// 没有保存token 先登录服务器
				ApiClient.getInstance(this).requestToken(connectHandler);
			}
		}
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}

	@Override
	public void onDestroy() {
		LogUtil.info(logTag, " ConnectionService onDestroy ... ");
		unregisterReceiver(stateReceiver);
		UCSManager.disconnect();
		stopCallTimer();
		super.onDestroy();
	}

	/**
	 * TokenHandler receives both the MSG_SUCCESS sent from onStartCommand and the reply of
	 * ApiClient.requestToken.
	 */
	private Handler connectHandler = new TokenHandler(this);

	/**
	 * Each call starts a new thread running ConnectTask with the given token.
	 */
	public void startConnectThread(String token) {
		new Thread(new ConnectTask(this, token)).start();
	}

	// 当前通话的秒、分、小时
	private int callSeconds = 0, callMinutes = 0, callHours = 0;

	/**
	 * These static accessors give code holding the service instance read and write access to the
	 * call-duration counters, which startCallTimer resets to zero.
	 */
	public static int getCallSeconds(ConnectionService connectionService) {
		return connectionService.callSeconds;
	}

	public static void setCallSeconds(ConnectionService connectionService, int callSeconds) {
		connectionService.callSeconds = callSeconds;
	}

	public static int getCallMinutes(ConnectionService connectionService) {
		return connectionService.callMinutes;
	}

	public static void setCallMinutes(ConnectionService connectionService, int callMinutes) {
		connectionService.callMinutes = callMinutes;
	}

	public static int getCallHours(ConnectionService connectionService) {
		return connectionService.callHours;
	}

	public static void setCallHours(ConnectionService connectionService, int callHours) {
		connectionService.callHours = callHours;
	}

	private Timer callTimer = null;

	/**
	 * Any existing timer is cancelled and replaced, because a cancelled java.util.Timer cannot
	 * schedule new tasks. The counters are then zeroed, and CallTimerTask runs immediately and
	 * then every 1000 ms at a fixed rate.
	 */
	public void startCallTimer() {
		if (callTimer == null) {
			callTimer = new Timer();
		} else if (callTimer != null) {
			callTimer.cancel();
			callTimer = null;
			callTimer = new Timer();
		}
		callSeconds = 0;
		callMinutes = 0;
		callHours = 0;
		callTimer.scheduleAtFixedRate(new CallTimerTask(this), 0, 1000);
	}

	/**
	 * Does nothing when no timer exists; onHangUp and onDestroy both call it.
	 */
	public void stopCallTimer() {
		if (callTimer != null) {
			callTimer.cancel();
			callTimer = null;
		}
	}

	/**
	 * The broadcast is limited to this app's package and carries the fixed state 300247.
	 */
	@Override
	public void onAlerting(String currentId) {
		LogUtil.info(logTag, "onAlerting CURRENT_ID:" + currentId);
		Intent intent = new Intent(CallActions.ACTION_DIAL_STATE);
		intent.putExtra("state", 300247);
		sendBroadcast(intent.setPackage(getPackageName()));
	}

	@Override
	public void onAnswer(String currentId) {
		LogUtil.info(logTag, "onAnswer CURRENT_ID:" + currentId);
		Intent intent = new Intent(CallActions.ACTION_ANSWER);
		sendBroadcast(intent.setPackage(getPackageName()));
		// The duration timer starts only on answer, so counting covers just the answered part of
		// the call.
		startCallTimer();
	}

	@Override
	public void onDTMF(int code) {
	}

	@Override
	public void onDialFailed(String currentId, UcsReason reason) {
		LogUtil.info(logTag, "onDialFailed CURRENT_ID:" + currentId + "          SERVICE:" + reason.getReason());

		PhoneUtils.postBackgroundTask("onDialFailed CURRENT_ID:" + currentId + "SERVICE:" + reason.getReason(),
				"onDialFailed 拨打失败");
		sendStateBroadcast(reason);
	}

	/**
	 * Forwards the SDK reason code as the "state" extra of ACTION_DIAL_STATE. Listed codes are
	 * sent unchanged and without a package restriction, except that 300224 falls through and is
	 * sent as 300220. Any unlisted code is sent unchanged but limited to this app's package. For
	 * example, reason 300224 yields state 300220, and an unlisted reason such as 300001 yields a
	 * package-limited broadcast with state 300001.
	 */
	private void sendStateBroadcast(UcsReason reason) {
		switch (reason.getReason()) {
		case 300006:
			sendBroadcast(new Intent(CallActions.ACTION_DIAL_STATE).putExtra("state", 300006));
			break;
		case 300210:
			sendBroadcast(new Intent(CallActions.ACTION_DIAL_STATE).putExtra("state", 300210));
			break;
		case 300211:
			sendBroadcast(new Intent(CallActions.ACTION_DIAL_STATE).putExtra("state", 300211));
			break;
		case 300212:
			sendBroadcast(new Intent(CallActions.ACTION_DIAL_STATE).putExtra("state", 300212));
			break;
		case 300213:
			sendBroadcast(new Intent(CallActions.ACTION_DIAL_STATE).putExtra("state", 300213));
			break;
		case 300214:
			sendBroadcast(new Intent(CallActions.ACTION_DIAL_STATE).putExtra("state", 300214));
			break;
		case 300215:
			sendBroadcast(new Intent(CallActions.ACTION_DIAL_STATE).putExtra("state", 300215));
			break;
		case 300216:
			sendBroadcast(new Intent(CallActions.ACTION_DIAL_STATE).putExtra("state", 300216));
			break;
		case 300217:
			sendBroadcast(new Intent(CallActions.ACTION_DIAL_STATE).putExtra("state", 300217));
			break;
		case 300218:
			sendBroadcast(new Intent(CallActions.ACTION_DIAL_STATE).putExtra("state", 300218));
			break;
		case 300219:
			sendBroadcast(new Intent(CallActions.ACTION_DIAL_STATE).putExtra("state", 300219));
			break;
		case 300224:
		case 300220:
			sendBroadcast(new Intent(CallActions.ACTION_DIAL_STATE).putExtra("state", 300220));
			break;
		case 300221:
			sendBroadcast(new Intent(CallActions.ACTION_DIAL_STATE).putExtra("state", 300221));
			break;
		case 300222:
			sendBroadcast(new Intent(CallActions.ACTION_DIAL_STATE).putExtra("state", 300222));
			break;
		case 300223:
			sendBroadcast(new Intent(CallActions.ACTION_DIAL_STATE).putExtra("state", 300223));
			break;
		case 300225:
			sendBroadcast(new Intent(CallActions.ACTION_DIAL_STATE).putExtra("state", 300225));
			break;
		case 300226:
			sendBroadcast(new Intent(CallActions.ACTION_DIAL_STATE).putExtra("state", 300226));
			break;
		case 300227:
			sendBroadcast(new Intent(CallActions.ACTION_DIAL_STATE).putExtra("state", 300227));
			break;
		case 300228:
			sendBroadcast(new Intent(CallActions.ACTION_DIAL_STATE).putExtra("state", 300228));
			break;
		case 300244:
			sendBroadcast(new Intent(CallActions.ACTION_DIAL_STATE).putExtra("state", 300244));
			break;
		case 300248:
			sendBroadcast(new Intent(CallActions.ACTION_DIAL_STATE).putExtra("state", 300248));
			break;
		case 300249:
			sendBroadcast(new Intent(CallActions.ACTION_DIAL_STATE).putExtra("state", 300249));
			break;
		case 300250:
			sendBroadcast(new Intent(CallActions.ACTION_DIAL_STATE).putExtra("state", 300250));
			break;
		case 300267:
			sendBroadcast(new Intent(CallActions.ACTION_DIAL_STATE).putExtra("state", 300267));
			break;
		case 300318:
			sendBroadcast(new Intent(CallActions.ACTION_DIAL_STATE).putExtra("state", 300318));
			break;
		default:
			sendBroadcast(new Intent(CallActions.ACTION_DIAL_STATE).setPackage(getPackageName()).putExtra("state",
					reason.getReason()));
			break;
		}
	}

	@Override
	public void onSdkStatus(UcsReason reason) {
		int status = reason.getReason();
		LogUtil.info(logTag, "onSdkStatus status = " + status);
		LogUtil.error(logTag, "onSdkStatus reason: " + reason.getReason() + "    " + reason.getMsg());

		// Status codes are handled only while PhoneUtils.isLoggedIn reports true. 300102 opens
		// SoftCallDialog with the reason, but only when the app is in the foreground. 300107,
		// 300108 and 300110 send a package-limited ACTION_LOGIN broadcast, and other codes are
		// only logged.
		if (PhoneUtils.isLoggedIn(this)) {
			if (status == 300102) {
				LogUtil.info(logTag, "收到服务器强制下线通知");
				if (PhoneUtils.isAppInForeground(this)) {
					Intent intent = new Intent(this, SoftCallDialog.class);
					// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a Service
					// context.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("reason", reason.getReason());
					startActivity(intent);
				}
			} else if (status == 300107 || status == 300108 || status == 300110) {
				sendBroadcast(new Intent(CallActions.ACTION_LOGIN).setPackage(getPackageName()));
			}

		}

	}

	@Override
	public void onLogin(UcsReason reason) {
	}

	@Override
	public void onHangUp(String currentId, UcsReason reason) {
		// CallState is cleared and ringing stopped before the reason is broadcast, so CallState
		// already shows no active call when the broadcast goes out.
		CallState.isCalling = false;
		CallState.currentCallId = null;
		UCSCall.stopCallRinging(this);
		LogUtil.info(logTag, "onHangUp CURRENT_ID:" + currentId + "          SERVICE:" + reason.getReason());
		sendStateBroadcast(reason);
		stopCallTimer();
	}

	@Override
	public void onIncomingCall(String callId, String from, String to, String toNickName, String userData) {
		Intent intent = new Intent(this, SoftCallActivity.class);
		// The callee number goes in "called_num" and "inCall" marks the launch as incoming;
		// NEW_TASK is needed because this starts from a Service.
		intent.putExtra("called_num", to).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("inCall", true);
		startActivity(intent);
		LogUtil.info("TAG", "INCALL_LOG" + "\t" + callId + "\t" + from + "\t" + toNickName + "\t" + userData);
	}

	@Override
	public void onNetWorkState(int quality, String NoticeInfo) {
		LogUtil.info("TAG", "onNetWorkState:\t\t" + quality);
	}

	@Override
	public void onTransPreviewImg(String callId, byte[] data, int length) {
	}

	@Override
	public void onCameraCapture(String callId) {

	}

	@Override
	public void onRemoteCameraMode(UCSCameraType ucsCameraType) {

	}

	@Override
	public void singlePass(int i) {

	}

	@Override
	public void onDecryptStream(byte[] bytes, byte[] bytes1, int i, int[] ints) {

	}

	@Override
	public void onEncryptStream(byte[] bytes, byte[] bytes1, int i, int[] ints) {

	}

	@Override
	public void initPlayout(int samples_and_sec, int bytes_per_sample, int num_of_channels) {
		LogUtil.info("TAG", "initPlayout " + "sample_rate = " + samples_and_sec + " bytes_per_sample = "
				+ bytes_per_sample + " num_of_channels = " + num_of_channels);
		try {
			// A new FileOutputStream truncates the file on each initPlayout. The previous stream is
			// closed first; if opening fails, the field keeps that closed stream. While it is null,
			// writePlayoutData returns -1.
			if (playoutStream != null) {
				playoutStream.close();
			}
			playoutStream = new FileOutputStream(playoutPath);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initRecording(int samples_and_sec, int bytes_per_sample, int num_of_channels) {
		LogUtil.info("TAG", "initRecording " + "sample_rate = " + samples_and_sec + " bytes_per_sample = "
				+ bytes_per_sample + " num_of_channels = " + num_of_channels);
		// The whole asset is loaded into memory and the read offset restarts at zero, so each
		// initRecording replays the file from its start.
		pcmData = readAssetBytes("cuiniao.pcm");
		recordingLength = pcmData.length;
		recordingOffset = 0;
	}

	/**
	 * Fills buffer with exactly length bytes from pcmData and returns 0, or returns -1 without
	 * touching buffer when the data is not longer than length. When a read would pass the end, it
	 * restarts at offset 0 and skips the leftover tail. With 1000 bytes and length 320, reads
	 * start at 0, 320 and 640; then 960 plus 320 exceeds 1000, so the next read starts at 0 again.
	 */
	@Override
	public int readRecordingData(byte[] buffer, int length) {
		int errCode = 0;
		// 长度够 不用重新从开头来
		if (recordingLength > length) {
			// 这一次就到结尾了 从开头子
			if (recordingOffset + length > recordingLength) {
				recordingOffset = 0;
			}
			System.arraycopy(pcmData, recordingOffset, buffer, 0, length);
			recordingOffset += length;

		} else {
			errCode = -1;
		}
		return errCode;
	}

	/**
	 * Returns -1 only when no playout stream is open; a write failure is printed and still returns
	 * 0.
	 */
	@Override
	public int writePlayoutData(byte[] buf, int length) {
		int errCode = 0;
		if (playoutStream != null) {
			try {
				playoutStream.write(buf, 0, length);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			errCode = -1;
		}
		return errCode;
	}

	/**
	 * 读pcm音源数据
	 */
	public byte[] readAssetBytes(String fileName) {
		// Sizes the buffer from in.available(), fills it with one read call and returns it; IO
		// errors are printed rather than thrown.
		InputStream in = null;
		try {
			in = getResources().getAssets().open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		int length = 0;
		try {
			length = in.available();
		} catch (IOException e) {
			e.printStackTrace();
		}
		byte[] buffer = new byte[length];
		try {
			in.read(buffer);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer;
	}
}
