/*
 * Handles a callback call request. initParams sends a CallBackRequest, and handleResult maps the
 * server result to a message code for the handler, always attaching a reason. Result "0" gives 51
 * and records an analytics event, "14" gives 57, "16" gives 55, and any other code or an exception
 * gives MSG_FAILURE.
 */
package com.ads.core;

import android.content.Context;
import android.os.Handler;

import com.quadalor.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;

import org.json.JSONObject;

public class CallBackHandler extends ApiRequest {
    public static final char DIGIT_THREE = '3';
    public static final char DIGIT_SEVEN = '7';
    public static final char DIGIT_NINE = '9';

    public CallBackHandler(Context context, Hashtable<String, String> hashtable, Handler handler) {
        super(context, hashtable, handler);
    }

    @Override
    public boolean handleResult(JSONObject json, Context context) {
        super.handleResult(json, context);
        String reason;
        try {
            String resultcode = json.getString("result");
            if (resultcode.equals("0")) {
                String caller = JsonUtil.getString(json, "caller");
                // The caller number is saved as the phone number only when it is non-empty and
                // check is exactly the string "true".
                if (caller.length() > 0) {
                    String check = JsonUtil.getString(json, "check");
                    if ("true".equals(check)) {
                        PrefsUtil.putString(context, "PREFS_PHONE_NUMBER", caller);
                    }
                }
                // The Umeng event is recorded for every successful callback, whether or not the
                // caller was saved.
                MobclickAgent.onEvent(context, "Call_Back");
                reason = json.getString("reason");
                message.what = 51;
            } else {
                if (resultcode.equals("14")) {
                    message.what = 57;
                    reason = json.getString("reason");
                } else if (resultcode.equals("16")) {
                    message.what = 55;
                    reason = json.getString("reason");
                } else {
                    reason = json.getString("reason");
                    message.what = MSG_FAILURE;
                }
            }
        } catch (Exception e) {
            // A missing result or reason lands here, and the generic error string becomes the
            // reason.
            reason = context.getResources().getString(R.string.login_errer_promt3);
            data.putString("reason", reason);
            message.what = MSG_FAILURE;
        }
        data.putString("reason", reason);
        message.setData(data);
        handler.sendMessage(message);
        return true;
    }

    @Override
    public void initParams(Hashtable<String, String> hashtable) {
        ApiBase.getInstance().execute(context, new CallBackRequest(context, hashtable, this));
    }

    @Override
    public String getFlag() {
        return "action_call_backF";
    }
}
