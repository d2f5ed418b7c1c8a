/*
 * Title-less waiting dialog with a single message line. The constructor fixes the content view, so
 * setMsg works whether or not the dialog is showing.
 */
package com.dorlevel.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.quadalor.R;

/**
 * 等待对话框：转圈和一行提示文字
 */
public class MyProgressdialog extends Dialog {

	private TextView msgView;

	public MyProgressdialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cz_progress_dialog);
		msgView = (TextView) findViewById(R.id.cz_progress_msg);
	}

	public void setMsg(String msg) {
		msgView.setText(msg);
	}
}
