/*
 * Title-less dialog with a title, a message and two buttons. The constructor sets the content
 * view, so setText and setListener can only find their views after it has run.
 */
package com.dorlevel.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quadalor.R;

/**
 * 余额提示对话框：标题、内容、“立即充值”和“继续拨打”两个按钮
 */
public class CzBalanceDialog extends Dialog {

	private TextView titleView;
	private TextView textView;

	public CzBalanceDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cz_balance_dialog);
		titleView = (TextView) findViewById(R.id.cz_balance_title);
		textView = (TextView) findViewById(R.id.cz_balance_text);
	}

	public void setText(String title, String text) {
		titleView.setText(title);
		textView.setText(text);
	}

	/**
	 * Both buttons are looked up again on every call. A click runs only the listener given here,
	 * so the dialog closes only if that listener closes it.
	 */
	public void setListener(View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
		findViewById(R.id.cz_balance_confirm).setOnClickListener(confirmListener);
		findViewById(R.id.cz_balance_cancel).setOnClickListener(cancelListener);
	}
}
