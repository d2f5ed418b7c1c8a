/*
 * Handles a password change. initParams shows the dialog and sends a ChangePassword request.
 * handleResult turns result "0" into MSG_SUCCESS and any other result into MSG_FAILURE with the
 * server reason.
 */
package com.ads.core;

import android.content.Context;
import android.os.Handler;

import com.quadalor.R;

import java.util.Hashtable;

import org.json.JSONObject;

public class ChangePwdHandler extends ApiRequest {
    public ChangePwdHandler(Context context, Hashtable<String, String> hashtable, Handler handler) {
        super(context, hashtable, handler);
    }

    @Override
    public boolean handleResult(JSONObject json, Context context) {
        super.handleResult(json, context);
        String reason;
        try {
            String resultcode = json.getString("result");
            if (resultcode.equals("0")) {
                // No reason is attached on success.
                message.what = MSG_SUCCESS;
            } else {
                reason = json.getString("reason");
                data.putString("reason", reason);
                message.what = MSG_FAILURE;
            }
        } catch (Exception e) {
            // Reached when result or reason is missing, and the generic error string is used
            // instead.
            reason = resources.getString(R.string.login_errer_promt3);
            data.putString("reason", reason);
            message.what = MSG_FAILURE;
        }
        message.setData(data);
        handler.sendMessage(message);
        // Returns false even after the handler has been notified.
        return false;
    }

    @Override
    public void initParams(Hashtable<String, String> hashtable) {
        showDialog();
        ApiBase.getInstance().execute(context, new ChangePassword(context, hashtable, this));
    }

    @Override
    public String getFlag() {
        return "com.kc.logic.change_pwd";
    }
}
