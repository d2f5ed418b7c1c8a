/*
 * A plain subclass of the platform ProgressDialog with nothing added; callers do all the setup.
 */
package com.dorlevel.widgets;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 进度条对话框（备份、恢复联系人）
 */
public class ProgressDialogBar extends ProgressDialog {

	public ProgressDialogBar(Context context) {
		super(context);
	}
}
