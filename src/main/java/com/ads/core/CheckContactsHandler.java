/*
 * Fetches the server's contact backup status through a ContactsInfo request. On result "0" it
 * stores the server contact count and the last backup and restore times in preferences, then sends
 * MSG_SUCCESS. Otherwise it sends the reason with MSG_FAILURE.
 */
package com.ads.core;

import android.content.Context;
import android.os.Handler;

import java.util.Hashtable;

import org.json.JSONObject;

public class CheckContactsHandler extends ApiRequest {
    public CheckContactsHandler(Context context, Hashtable<String, String> hashtable, Handler handler) {
        super(context, hashtable, handler);
    }

    @Override
    public boolean handleResult(JSONObject json, Context context) {
        super.handleResult(json, context);
        if ("0".equals(JsonUtil.getString(json, "result"))) {
            // contactnum is trimmed before parsing, so " 12 " stores 12.
            PrefsUtil.putInt(context, "ContactServerNum", Integer.parseInt(JsonUtil.getString(json, "contactnum").trim()));
            PrefsUtil.putString(context, "ContactBakTime", JsonUtil.getString(json, "lastbackup"));
            PrefsUtil.putString(context, "ContactRenewBakTime", JsonUtil.getString(json, "lastrenew"));
            message.what = MSG_SUCCESS;
        } else {
            data.putString("reason", JsonUtil.getString(json, "reason"));
            message.what = MSG_FAILURE;
        }
        message.setData(data);
        handler.sendMessage(message);
        return true;
    }

    @Override
    public void initParams(Hashtable<String, String> hashtable) {
        ApiBase.getInstance().execute(context, new ContactsInfo(context, hashtable, this));
    }

    @Override
    public String getFlag() {
        return "com.kc.logic.check_contacts";
    }
}
