/*
 * Dialog with four rows whose position in ROW_IDS is the stored call-type code. show marks the row
 * that matches the stored KEY_CALL_TYPE. A click stores that row's index and sends message 72 with
 * the row text under "msgStr" to the caller's handler.
 */
package com.dorlevel.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ads.core.PrefsUtil;
import com.quadalor.R;

/**
 * 拨打方式选择框（拨号盘右上角）。选择以 CzDialSetTypeActivity 的代码存入 KEY_CALL_TYPE
 * ("0" 回拨, "1" 直拨, "2" 自动, "3" 每次询问)，其名称以消息 72 随 "msgStr" 交给 handler。
 */
public class CallSetDialog extends Dialog implements View.OnClickListener {

	/**
	 * Order matters: index 0 to 3 is the value written, so reordering the rows changes the stored
	 * codes.
	 */
	private static final int[] ROW_IDS = { R.id.cz_call_set_back, R.id.cz_call_set_direct, R.id.cz_call_set_auto,
			R.id.cz_call_set_manual };

	private Activity activity;
	private Handler handler;

	public CallSetDialog(Activity activity, Handler handler) {
		super(activity);
		this.activity = activity;
		this.handler = handler;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cz_call_set_dialog);
		for (int id : ROW_IDS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void show() {
		String callType = PrefsUtil.getString(activity, PrefsUtil.KEY_CALL_TYPE);
		for (int i = 0; i < ROW_IDS.length; i++) {
			// Example: stored "2" selects the third row, and an unset or unknown value selects
			// none.
			findViewById(ROW_IDS[i]).setSelected(String.valueOf(i).equals(callType));
		}
		super.show();
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < ROW_IDS.length; i++) {
			if (ROW_IDS[i] == v.getId()) {
				PrefsUtil.putString(activity, PrefsUtil.KEY_CALL_TYPE, String.valueOf(i));
				Message msg = handler.obtainMessage(72);
				Bundle bundle = new Bundle();
				// The cast relies on every row being a TextView.
				bundle.putString("msgStr", ((TextView) v).getText().toString());
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		}
		// The dialog closes after any click.
		dismiss();
	}
}
