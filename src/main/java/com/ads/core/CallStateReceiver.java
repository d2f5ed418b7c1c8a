/*
 * Handles three call broadcasts for a SoftCallActivity: dial-state reports, answer notices and
 * elapsed-time ticks. A dial state from 10000 to 20000 becomes status text, a connected flag and a
 * handler message, while several 300xxx codes map to empty handler messages. The connected flag
 * then decides whether the stored softcall failure count grows or resets, and three codes also
 * stop the ringtone and finish the screen after a delay. Every received broadcast ends by marking
 * the timeout as handled.
 */
package com.ads.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorlevel.softphone.SoftCallActivity;
import com.quadalor.R;
import com.gl.v100.PhoneUtils;

/**
 * Turns call broadcasts into status text and handler messages on SoftCallActivity.
 */
public class CallStateReceiver extends BroadcastReceiver {
    
    /**
     * Activity whose static accessors hold the call type, the connected flag, the handler and the
     * status text; this receiver keeps no state of its own.
     */
    final SoftCallActivity activity;

    public CallStateReceiver(SoftCallActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        int state;
        if (intent.getAction().equals(CallActions.ACTION_DIAL_STATE)) {
            // For call type 0, shared CallAudio playback stops as soon as any dial state arrives,
            // before the code is looked at.
            if (SoftCallActivity.getCallType(activity) == 0) {
                CallAudio.getInstance().stop();
            }
            // A missing "state" extra reads as 0, which matches neither the range nor any 300xxx
            // code, so only the failure-count step below runs for it.
            state = intent.getIntExtra("state", 0);
            LogUtil.info("XZQ", "CALL_STATE:" + state);
            PhoneUtils.postBackgroundTask("CALL_STATE:" + state, "直拨返回状态码");
            
            // The range block and the 300xxx chain below use disjoint codes, so a state takes at
            // most one of the two paths.
            if (state >= 10000 && state <= 20000) {
                Message msg = new Message();
                Bundle data = new Bundle();
                // Codes 10001 to 10003 share what 109 and differ only in the "msg" text the
                // handler receives from the Bundle.
                switch (state) {
                    case 10001:
                        msg.what = 109;
                        data.putString("msg", "用户不存在");
                        msg.setData(data);
                        break;
                    case 10002:
                        msg.what = 109;
                        data.putString("msg", "账户被冻结");
                        msg.setData(data);
                        break;
                    case 10003:
                        msg.what = 109;
                        data.putString("msg", "账户已过期");
                        msg.setData(data);
                        break;
                    case 10004:
                        msg.what = 103;
                        break;
                    case 10005:
                        msg.what = 108;
                        break;
                    case 10701:
                        // Codes 10701 to 10710, 10714, 10715 and 10717 set the connected flag and
                        // show their own string resource, so each of them raises the failure count
                        // further down.
                        SoftCallActivity.setCallConnected(activity, true);
                        SoftCallActivity.showStatusFor(activity, activity.getResources().getString(R.string.state_10701));
                        break;
                    case 10702:
                        SoftCallActivity.setCallConnected(activity, true);
                        SoftCallActivity.showStatusFor(activity, activity.getResources().getString(R.string.state_10702));
                        break;
                    case 10703:
                        SoftCallActivity.setCallConnected(activity, true);
                        SoftCallActivity.showStatusFor(activity, activity.getResources().getString(R.string.state_10703));
                        break;
                    case 10704:
                        SoftCallActivity.setCallConnected(activity, true);
                        SoftCallActivity.showStatusFor(activity, activity.getResources().getString(R.string.state_10704));
                        break;
                    case 10705:
                        SoftCallActivity.setCallConnected(activity, true);
                        SoftCallActivity.showStatusFor(activity, activity.getResources().getString(R.string.state_10705));
                        break;
                    case 10706:
                        SoftCallActivity.setCallConnected(activity, true);
                        SoftCallActivity.showStatusFor(activity, activity.getResources().getString(R.string.state_10706));
                        break;
                    case 10707:
                        SoftCallActivity.setCallConnected(activity, true);
                        SoftCallActivity.showStatusFor(activity, activity.getResources().getString(R.string.state_10707));
                        break;
                    case 10708:
                        SoftCallActivity.setCallConnected(activity, true);
                        SoftCallActivity.showStatusFor(activity, activity.getResources().getString(R.string.state_10708));
                        break;
                    case 10709:
                        SoftCallActivity.setCallConnected(activity, true);
                        SoftCallActivity.showStatusFor(activity, activity.getResources().getString(R.string.state_10709));
                        break;
                    case 10710:
                        SoftCallActivity.setCallConnected(activity, true);
                        SoftCallActivity.showStatusFor(activity, activity.getResources().getString(R.string.state_10710));
                        break;
                    // 10711 only shows its text, leaving both the connected flag and the message
                    // what untouched.
                    case 10711:
                        SoftCallActivity.showStatusFor(activity, activity.getResources().getString(R.string.state_10711));
                        break;
                    // 10712 and 10716 show their text and also send 108, but do not set the
                    // connected flag, so they reset the failure count rather than raise it.
                    case 10712:
                        SoftCallActivity.showStatusFor(activity, activity.getResources().getString(R.string.state_10712));
                        msg.what = 108;
                        break;
                    case 10713:
                        SoftCallActivity.showStatusFor(activity, activity.getResources().getString(R.string.state_10713));
                        SoftCallActivity.setCallConnected(activity, true);
                        break;
                    case 10714:
                        SoftCallActivity.setCallConnected(activity, true);
                        SoftCallActivity.showStatusFor(activity, activity.getResources().getString(R.string.state_10714));
                        break;
                    case 10715:
                        SoftCallActivity.setCallConnected(activity, true);
                        SoftCallActivity.showStatusFor(activity, activity.getResources().getString(R.string.state_10715));
                        break;
                    case 10716:
                        SoftCallActivity.showStatusFor(activity, activity.getResources().getString(R.string.state_10716));
                        msg.what = 108;
                        break;
                    case 10717:
                        SoftCallActivity.setCallConnected(activity, true);
                        SoftCallActivity.showStatusFor(activity, activity.getResources().getString(R.string.state_10717));
                        break;
                    // Any other state in the range counts as connected and shows the "state"
                    // extra's code, or the fallback text when that extra is absent.
                    default:
                        SoftCallActivity.setCallConnected(activity, true);
                        String stateTips = intent.hasExtra("state") ? String.valueOf(state) : null;
                        if (stateTips != null) {
                            SoftCallActivity.showStatusFor(activity, stateTips);
                        } else {
                            SoftCallActivity.showStatusFor(activity, "未知错误");
                        }
                        break;
                }
                // One message is sent for every code in the range; cases that set no what still
                // send it, with Message's default what of 0.
                SoftCallActivity.getHandler(activity).sendMessage(msg);
            }
            if (state == 300226) {
                SoftCallActivity.getHandler(activity).sendEmptyMessage(111);
            } else if (state == 300247) {
                SoftCallActivity.getHandler(activity).sendEmptyMessage(112);
            } else if (state == 300215) {
                SoftCallActivity.getHandler(activity).sendEmptyMessage(119);
            } else if (state == 300220 || state == 300210) {
                SoftCallActivity.setCallConnected(activity, true);
                Message msg = new Message();
                Bundle data = new Bundle();
                msg.what = 109;
                data.putString("msg", "呼叫失败");
                msg.setData(data);
                SoftCallActivity.getHandler(activity).sendMessage(msg);
            } else if (state == 300214) {
                SoftCallActivity.getHandler(activity).sendEmptyMessage(113);
            } else if (state == 300213) {
                SoftCallActivity.getHandler(activity).sendEmptyMessage(115);
            } else if (state == 300212) {
                SoftCallActivity.getHandler(activity).sendEmptyMessage(116);
            } else if (state == 300225) {
                SoftCallActivity.getHandler(activity).sendEmptyMessage(117);
            } else if (state == 300221) {
                SoftCallActivity.getHandler(activity).sendEmptyMessage(134);
            } else if (state == 300223) {
                SoftCallActivity.getHandler(activity).sendEmptyMessage(135);
            } else if (state == 300211) {
                SoftCallActivity.getHandler(activity).sendEmptyMessage(108);
            }
            // A set flag raises the stored JKEY_SOFTCALL_FAIL count and clears the flag, and an
            // unset one stores 0. Example: stored 3 with getMaxRetries 2 shows the busy
            // suggestion, then stores 4.
            if (SoftCallActivity.isCallConnected(activity)) {
                int softcallFailTimes = PrefsUtil.getInt(SoftCallActivity.getActivity(activity),
                        "JKEY_SOFTCALL_FAIL");
                // Each such report raises the stored count, and the busy suggestion appears once the
                // count already exceeds getMaxRetries.
                if (softcallFailTimes > SoftCallActivity.getMaxRetries(activity)) {
                    SoftCallActivity.showStatusFor(activity, "当前直拨人数过多，建议使用回拨拨打");
                }
                PrefsUtil.setInt(SoftCallActivity.getActivity(activity), "JKEY_SOFTCALL_FAIL", softcallFailTimes + 1);
                // Clearing here means the next dial-state broadcast resets the count unless it
                // sets the flag again.
                SoftCallActivity.setCallConnected(activity, false);
            } else {
                PrefsUtil.saveInt(SoftCallActivity.getActivity(activity), "JKEY_SOFTCALL_FAIL", 0);
            }
            // For call type 0, state 300247 also stops ringing and the ringtone, on top of the 112
            // message already sent above.
            if (SoftCallActivity.getCallType(activity) == 0 && state == 300247) {
                activity.stopRinging();
                activity.stopRingtone();
            }
            // These codes close the call screen: the ringtone is stopped, CallState's ringing
            // fields are cleared, and ActivityFinishTask is posted 1.5 s later on the looper of
            // the thread running onReceive.
            if ((state == 300213)
                    || (state == 300225)
                    || (state == 300226)) {
                activity.stopRingtone();
                CallState.isRinging = false;
                CallState.ringtone = null;
                new Handler().postDelayed(new ActivityFinishTask(this), 1500);
            }
        } else if (intent.getAction().equals(CallActions.ACTION_ANSWER)) {
            // An answer notice stops both CallAudio playback and ringing, whatever the call type.
            CallAudio.getInstance().stop();
            activity.stopRinging();
        } else if (intent.getAction().equals(CallActions.ACTION_CALL_TIME)) {
            // callduration is the total in seconds as CallTimerTask sends it (0 if absent), and
            // the formatted timer string reaches the handler as message 50.
            SoftCallActivity.setCallStartTime(activity, intent.getLongExtra("callduration", 0));
            String timer = intent.getStringExtra("timer");
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("timer", timer);
            msg.what = 50;
            msg.setData(data);
            SoftCallActivity.getHandler(activity).sendMessage(msg);
        }
        // Runs after any action, including one that matched none of the branches above.
        SoftCallActivity.setTimeoutHandled(activity, true);
    }
}
