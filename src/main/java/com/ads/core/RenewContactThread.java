/*
 * Performs the contact restore for RenewContactHandler on its own thread and reports back through
 * the owner's shared message, data and handler. On result "0" it asks ContactsManager to restore
 * from the reply and records the restore time on success. Every outcome sends exactly one message
 * with a reason.
 */
package com.ads.core;

import android.content.Context;

import com.quadalor.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

class RenewContactThread extends Thread {
    /**
     * The owner's data, message and handler are filled in and sent from this thread.
     */
    final RenewContactHandler owner;
    private final JSONObject json;
    private final Context context;

    RenewContactThread(RenewContactHandler apiRequest, JSONObject result, Context context) {
        owner = apiRequest;
        json = result;
        this.context = context;
    }

    @Override
    public void run() {
        if (JsonUtil.getString(json, "result").equals("0")) {
            // restoreContacts receives the whole reply and returns whether the restore succeeded.
            boolean resultFlag = ContactsManager.getInstance().restoreContacts(json, context);
            if (resultFlag) {
                owner.data.putString("reason", AppConfig.context.getString(R.string.bak_renew_success));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 ");
                Date date = new Date(System.currentTimeMillis());
                PrefsUtil.putString(context, "ContactRenewBakTime", simpleDateFormat.format(date));
                owner.message.what = ApiRequest.MSG_SUCCESS;
                owner.message.setData(owner.data);
                owner.handler.sendMessage(owner.message);
                return;
            }
            owner.data.putString("reason", AppConfig.context.getString(R.string.bak_renew_fail));
            owner.message.what = ApiRequest.MSG_FAILURE;
            owner.message.setData(owner.data);
            owner.handler.sendMessage(owner.message);
            return;
        }
        // A non-zero result passes the server's reason through unchanged.
        owner.data.putString("reason", JsonUtil.getString(json, "reason"));
        owner.message.what = ApiRequest.MSG_FAILURE;
        owner.message.setData(owner.data);
        owner.handler.sendMessage(owner.message);
    }
}
