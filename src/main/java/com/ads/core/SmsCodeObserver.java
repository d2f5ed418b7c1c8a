/*
 * Watches the SMS content provider and reads the newest inbox message. It forwards the first run
 * of 4 to 6 digits to the page's Handler. The same Handler delivers the change callbacks and
 * receives message 1541, so extraction and the page's update both run on that Handler's thread.
 */
package com.ads.core;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Telephony;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信验证码监听：收件箱有新短信时取出其中的验证码，以消息 1541（bundle "code"）发给页面
 */
public class SmsCodeObserver extends ContentObserver {
	private static final String TAG = "SmsCodeObserver";
	private final Handler handler;
	private final Activity activity;
	private final EditText codeInput;

	public SmsCodeObserver(Handler handler, Activity activity, EditText codeInput) {
		super(handler);
		this.handler = handler;
		this.activity = activity;
		this.codeInput = codeInput;
	}

	@Override
	public void onChange(boolean selfChange) {
		// 用户已经填了验证码就不再覆盖
		if (codeInput.getText().length() > 0) {
			return;
		}
		Cursor cursor = null;
		try {
			// Only the body column is read, in the inbox default sort order, so moveToFirst lands
			// on the newest message.
			cursor = activity.getContentResolver().query(Telephony.Sms.Inbox.CONTENT_URI,
					new String[] { Telephony.Sms.BODY }, null, null, Telephony.Sms.Inbox.DEFAULT_SORT_ORDER);
			if (cursor != null && cursor.moveToFirst()) {
				// The first run of 4 to 6 digits wins: "code 123456, ref 77" yields "123456". A
				// longer run such as 1234567 yields its first six digits, 123456.
				Matcher matcher = Pattern.compile("\\d{4,6}").matcher(cursor.getString(0));
				if (matcher.find()) {
					Message msg = handler.obtainMessage(1541);
					Bundle bundle = new Bundle();
					bundle.putString("code", matcher.group());
					msg.setData(bundle);
					// The code goes out as a message rather than into the EditText directly, so
					// the page's handler decides what to do with it.
					handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			// Query failures, such as a SecurityException when SMS may not be read, are logged and
			// ignored. The finally block closes the cursor either way.
			LogUtil.info(TAG, "读取短信验证码失败", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
