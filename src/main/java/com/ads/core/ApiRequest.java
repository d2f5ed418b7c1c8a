/*
 * Base callback for requests whose outcome is reported to an Android Handler. The constructor
 * stores context and handler, creates one Message and one Bundle, and calls initParams so a
 * subclass can build and send its request. It then tags the Bundle with a "flag". onResponse
 * dismisses any progress dialog, turns result 101 into a failure message itself, and otherwise
 * hands the JSON to handleResult.
 */
package com.ads.core;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorlevel.widgets.MyProgressdialog;

import java.util.Hashtable;

import org.json.JSONObject;

public class ApiRequest implements ResponseCallback {

	/**
	 * These values go into Message.what so the handler can tell the outcomes apart.
	 */
	public static final int MSG_SUCCESS = 1234;
	public static final int MSG_FAILURE = 2345;
	public static final int MSG_OTHER = 3456;

	public MyProgressdialog progressDialog;
	protected Context context;
	protected Hashtable<String, String> params;
	protected Handler handler;
	protected Message message;
	protected Bundle data;
	protected Resources resources;

	public ApiRequest(Context context, Hashtable<String, String> paramsOut, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.message = new Message();
		this.data = new Bundle();
		resources = context.getResources();
		// initParams runs inside the constructor, before any subclass constructor body. Overrides
		// may rely only on the fields assigned above this call.
		initParams(paramsOut);
		data.putString("flag", getFlag());
	}

	public ApiRequest(Context context, Hashtable<String, String> paramsOut, Handler handler, String mainFlag) {
		this.context = context;
		this.handler = handler;
		this.message = new Message();
		this.data = new Bundle();
		resources = context.getResources();
		initParams(paramsOut);
		data.putString("flag", mainFlag);

	}

	protected void initParams(Hashtable<String, String> paramsOut) {
	}

	protected String getFlag() {
		return null;
	}

	/**
	 * Each showDialog variant dismisses a dialog this request already holds before creating a new
	 * one, so only the latest dialog is tracked.
	 */
	public void showDialog(String msg) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = new MyProgressdialog(context);
		progressDialog.setMsg(msg);
		progressDialog.show();
	}

	public void showDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = new MyProgressdialog(context);
		progressDialog.show();
	}

	public void showDialog(String msg, boolean cancelable) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		progressDialog = new MyProgressdialog(context);
		progressDialog.setCancelable(cancelable);
		progressDialog.setMsg(msg);
		progressDialog.show();
	}

	public void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	@Override
	public final boolean onResponse(JSONObject jsonObjectIn, Context context) {
		try {
			dismissDialog();
			int code;
			String reason;
			// If "result" is missing or not an int, getInt throws. The catch below logs it, and
			// the JSON still goes to handleResult.
			code = jsonObjectIn.getInt("result");
			// result 101: pass the reason on to the handler as a failure
			if (code == 101) {
				reason = JsonUtil.getString(jsonObjectIn, "reason");
				data.putString("reason", reason);
				data.putString("result", jsonObjectIn.getString("result"));
				message.what = MSG_FAILURE;
				message.setData(data);
				if (handler != null) {
					handler.sendMessage(message);
				}
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return handleResult(jsonObjectIn, context);
	}

	protected boolean handleResult(JSONObject jsonObjectIn, Context context) {
		return false;
	}
}
