/*
 * Builds and shows the app's prompts: a two-button alert, a one-button alert, an OK/Cancel confirm
 * built on the two-button form, and a titled action list. Every method shows its dialog
 * immediately. Only createListDialog returns the dialog, so callers can dismiss the list later.
 */
package com.ads.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.dorlevel.widgets.CustomAlertDialog;

import java.util.ArrayList;

/**
 * 提示框
 */
public class DialogManager {

	/**
	 * createListDialog 的类型: 通话记录操作
	 */
	public static final int LIST_CALL_LOG = 1;

	private static DialogManager instance;

	public static synchronized DialogManager getInstance() {
		if (instance == null) {
			instance = new DialogManager();
		}
		return instance;
	}

	/**
	 * 两个按钮的提示框, 监听器可为空(点击只关闭)
	 */
	public void showDialog(Context context, String title, String message, String positive, String negative,
			DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		// A null listener still shows its button; clicking it simply closes the dialog.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(positive, positiveListener)
				.setNegativeButton(negative, negativeListener).show();
	}

	/**
	 * 只有"确定"按钮的提示框
	 */
	public void showDialog(Context context, int titleId, String message) {
		new AlertDialog.Builder(context).setTitle(titleId).setMessage(message)
				.setPositiveButton("确定", null).show();
	}

	/**
	 * "确定"/"取消"提示框
	 */
	public void showConfirmDialog(Context context, int titleId, String message,
			DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		// The title is resolved from a string resource first so the string-based overload can be
		// reused.
		showDialog(context, context.getString(titleId), message, "确定", "取消", positiveListener, negativeListener);
	}

	/**
	 * 操作列表, 每项对应 listeners 中同位置的监听器
	 */
	public CustomAlertDialog createListDialog(Context context, String title, int type,
			ArrayList<View.OnClickListener> listeners) {
		ArrayList<String> names = new ArrayList<String>();
		// Labels depend on type. For LIST_CALL_LOG, the order delete, details, cancel pairs with
		// listeners by position. Any other type gives an empty label list.
		if (type == LIST_CALL_LOG) {
			names.add("删除通话记录");
			names.add("查看详情");
			names.add("取消");
		}
		CustomAlertDialog dialog = new CustomAlertDialog(context, names, listeners);
		dialog.setTitle(title);
		dialog.show();
		return dialog;
	}
}
