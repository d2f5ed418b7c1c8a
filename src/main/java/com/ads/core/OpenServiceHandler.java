/*
 * Opens the number-display service. initParams shows the dialog and sends a ShowNumber request. On
 * result 0, handleResult stores the returned status, marks the service as opened and saves
 * renewal_time, then sends MSG_SUCCESS with the reason. Other results send MSG_FAILURE with the
 * server reason, and an exception uses the generic error string from AppConfig.context.
 */
package com.ads.core;

import android.content.Context;
import android.os.Handler;

import com.quadalor.R;

import java.util.Hashtable;

import org.json.JSONObject;

public class OpenServiceHandler extends ApiRequest {
    public OpenServiceHandler(Context context, Hashtable<String, String> hashtable, Handler handler) {
        super(context, hashtable, handler);
    }

    @Override
    public boolean handleResult(JSONObject json, Context context) {
        super.handleResult(json, context);
        try {
            // The result is compared as an integer through JsonUtil.getInt, not as a string.
            if (JsonUtil.getInt(json, "result") == 0) {
                PrefsUtil.putInt(context, "JKey_IsCallDispalystatus", JsonUtil.getInt(json, "status"));
                PrefsUtil.putBoolean(context, "IsHadOpenedCallDispaly", true);
                PrefsUtil.putString(context, "ValidityTime", JsonUtil.getString(json, "renewal_time"));
                message.what = MSG_SUCCESS;
                data.putString("reason", JsonUtil.getString(json, "reason"));
            } else {
                data.putString("reason", JsonUtil.getString(json, "reason"));
                message.what = MSG_FAILURE;
            }
        } catch (Exception e) {
            data.putString("reason", AppConfig.context.getString(R.string.login_errer_promt3));
            message.what = MSG_FAILURE;
        }
        message.setData(data);
        handler.sendMessage(message);
        return false;
    }

    @Override
    public void initParams(Hashtable<String, String> hashtable) {
        showDialog();
        ApiBase.getInstance().execute(context, new ShowNumber(context, hashtable, this));
    }

    @Override
    public String getFlag() {
        return "action_openservice";
    }
}
