/*
 * Background task that writes a new callname onto every call-history row whose callnumber matches
 * one of the given numbers, then broadcasts the call-log update action.
 */
package com.ads.core;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

class CallNameUpdater extends BackgroundTask {
    private final Context context;
    private final String newName;
    private final ArrayList numbers;

    CallNameUpdater(Context c, String cname, ArrayList numbers) {
        this.context = c;
        this.newName = cname;
        this.numbers = numbers;
    }

    @Override
    public void run() {
        Uri uri = Uri.parse("content://" + AppConfig.contentAuthority + "/phonecallhistory");
        // With no context, nothing is updated and no broadcast is sent.
        if (this.context != null) {
            try {
                ContentValues values = new ContentValues();
                values.put("callname", this.newName);
                for (int i = 0; i < this.numbers.size(); i++) {
                    // One exact-match update per number; an empty list still sends the broadcast.
                    this.context.getContentResolver().update(uri, values, "callnumber=?", new String[]{(String) this.numbers.get(i)});
                }
                this.context.sendBroadcast(new Intent(AppConfig.callLogUpdateAction));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
