/*
 * Backs up the device contacts. initParams starts an AsyncTask that exports the contacts as a
 * vCard and encodes it off the main thread. onPostExecute then uploads the result with type 6
 * through ApiBase as an upload request. The server reply reaches handleResult, which on success
 * records the backup time and the local contact count and reports MSG_SUCCESS or MSG_FAILURE with
 * the reason through the shared message.
 */
package com.ads.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class BackupContactHandler extends ApiRequest {
    public BackupContactHandler(Context context, Hashtable<String, String> hashtable, Handler handler) {
        super(context, hashtable, handler);
    }

    @Override
    public boolean handleResult(JSONObject json, Context context) {
        super.handleResult(json, context);
        if (JsonUtil.getString(json, "result").equals("0")) {
            Date date = new Date(System.currentTimeMillis());
            // The time is stored already formatted for display, including a trailing space.
            PrefsUtil.putString(context, "ContactBakTime", new SimpleDateFormat("yyyy年MM月dd日 ").format(date));
            // After a successful upload the server count is set to the local count held under
            // ContactLocalNum.
            PrefsUtil.putInt(context, "ContactServerNum", PrefsUtil.getInt(context, "ContactLocalNum"));
            data.putString("reason", JsonUtil.getString(json, "reason"));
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
        new BackupContactTask().execute(new Void[0]);
    }

    @Override
    public String getFlag() {
        return "action.backup_contact";
    }

    class BackupContactTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object... params) {
            return buildVcard((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the main thread after doInBackground and receives buildVcard's string or
            // null.
            uploadVcard((String) result);
        }

        protected String buildVcard(Void... voids) {
            try {
                // Any failure while exporting or encoding returns null, which uploadVcard turns
                // into a failure message instead of an upload.
                return EncodeUtil.encode(ContactsManager.getInstance().exportVcard(context).getBytes());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        protected void uploadVcard(String vcard_contacts) {
            // 通讯录读取失败时不上传, 按备份失败通知界面
            if (vcard_contacts == null) {
                data.putString("reason", "通讯录备份失败");
                message.what = MSG_FAILURE;
                message.setData(data);
                handler.sendMessage(message);
                return;
            }
            Hashtable<String, String> params = new Hashtable<>();
            params.put("type", "6");
            params.put("vcard_contacts", vcard_contacts);
            // BackupContactHandler.this is passed so that the upload reply reaches handleResult.
            ApiBase.getInstance().executeWithType(context, ApiBase.TYPE_UPLOAD, new ContactsBackup(context, params, BackupContactHandler.this));
        }
    }
}
