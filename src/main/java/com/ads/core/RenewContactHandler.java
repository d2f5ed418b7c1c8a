/*
 * Restores contacts from the server backup. initParams sends a ContactsDownload request, and
 * handleResult hands the reply to a RenewContactThread so the restore runs off the calling thread
 * while handleResult returns at once.
 */
package com.ads.core;

import android.content.Context;
import android.os.Handler;

import java.util.Hashtable;

import org.json.JSONObject;

public class RenewContactHandler extends ApiRequest {
    public RenewContactHandler(Context context, Hashtable<String, String> hashtable, Handler handler) {
        super(context, hashtable, handler);
    }

    @Override
    public boolean handleResult(JSONObject json, Context context) {
        super.handleResult(json, context);
        new RenewContactThread(this, json, context).start();
        return true;
    }

    @Override
    public void initParams(Hashtable<String, String> hashtable) {
        ApiBase.getInstance().execute(context, new ContactsDownload(context, hashtable, this));
    }

    @Override
    public String getFlag() {
        return "action.renew_contact";
    }
}
