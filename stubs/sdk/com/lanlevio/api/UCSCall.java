// Stand-in for the UCS VoIP cloud SDK's call API (com.lanlevio.api.UCSCall): a plain stand-in with no
// audio and no server. A dial is held in the app's own PendingCallAction and placed on the main
// thread: when UCSManager is connected the registered CallStateListener hears that the far end rings
// (onAlerting), then, ANSWER_DELAY_MS later, that it answers (onAnswer); when it is not connected it
// hears onDialFailed (reason 300223). A hang-up of the current call reports onHangUp (reason 300225,
// call ended); a hang-up that comes before the pending dial was placed cancels that dial and reports
// the same. Every callback runs on the main thread.
package com.lanlevio.api;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.gl.softphone.UGoManager;
import com.lanlevio.listenerInterface.CallStateListener;
import com.yzxtcp.UCSManager;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.tools.CustomLog;

public class UCSCall {
	/** How long the far end rings before it answers. */
	public static final long ANSWER_DELAY_MS = 2000;
	public static final int DIAL_FAILED_NOT_LOGGED_IN = 300223;
	public static final int HANGUP_CALL_ENDED = 300225;

	private static volatile CallStateListener listener;
	private static volatile boolean pending = false;
	private static volatile String currentCallId;
	private static int callCount = 0;

	/** The listener registered last hears the calls (the app registers one, its ConnectionService). */
	public static void addCallStateListener(CallStateListener callStateListener) {
		listener = callStateListener;
	}

	public static void dial(CallType callType, String number, String userData) {
		UGoManager.getInstance().setHangup(false);
		pending = true;
		final PendingCallAction action = new PendingCallAction(callType, new String[] { number, userData });
		mainHandler().post(new Runnable() {
			@Override
			public void run() {
				action.onAction();
			}
		});
	}

	static void placeCall(CallType callType, String[] callArgs) {
		pending = false;
		final String callId = nextCallId();
		final CallStateListener l = listener;
		CustomLog.d("placeCall " + callType + " " + callArgs[0] + " callId:" + callId);
		if (!UCSManager.isConnect()) {
			if (l != null)
				l.onDialFailed(callId, new UcsReason(DIAL_FAILED_NOT_LOGGED_IN, "未登录,呼叫失败"));
			return;
		}
		currentCallId = callId;
		if (l != null)
			l.onAlerting(callId);
		mainHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (callId.equals(currentCallId) && l != null)
					l.onAnswer(callId);
			}
		}, ANSWER_DELAY_MS);
	}

	/** Ends a dial that was hung up before it was placed. */
	static void setHangup() {
		pending = false;
		UGoManager.getInstance().setHangup(false);
		reportHangUp("");
	}

	/** Hangs up the current call (the app passes "" for it), or the dial still pending. */
	public static void hangUp(String callId) {
		if (pending) {
			UGoManager.getInstance().setHangup(true);
			return;
		}
		final String id = currentCallId;
		if (id == null)
			return;
		currentCallId = null;
		mainHandler().post(new Runnable() {
			@Override
			public void run() {
				reportHangUp(id);
			}
		});
	}

	public static void setSpeakerphone(Context context, boolean on) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager != null)
			audioManager.setSpeakerphoneOn(on);
	}

	/** The stand-in plays no ring-back tone, so there is none to stop. */
	public static void stopCallRinging(Context context) {
	}

	/** Sends the digit of a key code (KEYCODE_0 to KEYCODE_9) and shows it in the edit box. */
	public static void sendDTMF(int keyCode, EditText editText) {
		if (keyCode < KeyEvent.KEYCODE_0 || keyCode > KeyEvent.KEYCODE_9)
			return;
		CustomLog.d("sendDTMF " + (keyCode - KeyEvent.KEYCODE_0));
		if (editText != null)
			editText.append(String.valueOf(keyCode - KeyEvent.KEYCODE_0));
	}

	private static void reportHangUp(String callId) {
		CallStateListener l = listener;
		if (l != null)
			l.onHangUp(callId, new UcsReason(HANGUP_CALL_ENDED, "通话结束"));
	}

	private static synchronized String nextCallId() {
		callCount++;
		return "call" + callCount;
	}

	private static Handler mainHandler() {
		return new Handler(Looper.getMainLooper());
	}
}
