/*
 * Handles the password-reset check. initParams shows the dialog and sends a ResetPwdCheck request.
 * handleResult reports result "0" as MSG_SUCCESS and anything else as MSG_FAILURE, and any
 * exception falls back to the generic error string.
 */
package com.ads.core;

import android.content.Context;
import android.os.Handler;

import com.quadalor.R;

import java.util.Hashtable;

import org.json.JSONObject;

public class ResetPwdCheckHandler extends ApiRequest {
    public ResetPwdCheckHandler(Context context, Hashtable<String, String> hashtable, Handler handler) {
        super(context, hashtable, handler);
    }

    @Override
    public boolean handleResult(JSONObject json, Context context) {
        super.handleResult(json, context);
        String reason;
        try {
            if (JsonUtil.getString(json, "result").equals("0")) {
                // On success the server reason goes under msg, not reason, so the receiver must
                // read the msg key.
                data.putString("msg", JsonUtil.getString(json, "reason"));
                message.what = MSG_SUCCESS;
            } else {
                reason = JsonUtil.getString(json, "reason");
                data.putString("reason", reason);
                message.what = MSG_FAILURE;
            }
        } catch (Exception e) {
            e.printStackTrace();
            message.what = MSG_FAILURE;
            reason = resources.getString(R.string.login_errer_promt3);
            data.putString("reason", reason);
        }
        message.setData(data);
        handler.sendMessage(message);
        return true;
    }

    @Override
    public void initParams(Hashtable<String, String> hashtable) {
        showDialog();
        ApiBase.getInstance().execute(context, new ResetPwdCheck(context, hashtable, this));
    }

    @Override
    public String getFlag() {
        return "com.kc.logic.reset_pwd_check";
    }
}
