/*
 * Handles a phone binding change. initParams shows the dialog and sends a BindPhone request.
 * handleResult passes the server reason with MSG_SUCCESS for result "0" or MSG_FAILURE otherwise.
 * Any exception falls back to the generic error string as the reason.
 */
package com.ads.core;

import android.content.Context;
import android.os.Handler;

import com.quadalor.R;

import java.util.Hashtable;

import org.json.JSONObject;

public class ChangePhoneHandler extends ApiRequest {
    public ChangePhoneHandler(Context context, Hashtable<String, String> hashtable, Handler handler) {
        super(context, hashtable, handler);
    }

    @Override
    public boolean handleResult(JSONObject json, Context context) {
        super.handleResult(json, context);
        String reason;
        try {
            // The reason is attached on both branches, so the receiver can show the server's text
            // after success as well as after failure.
            if (JsonUtil.getString(json, "result").equals("0")) {
                data.putString("reason", JsonUtil.getString(json, "reason"));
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
        ApiBase.getInstance().execute(context, new BindPhone(context, hashtable, this));
    }

    @Override
    public String getFlag() {
        return "com.vs.change_pohne_two";
    }
}
