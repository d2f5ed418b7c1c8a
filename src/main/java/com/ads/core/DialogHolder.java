/*
 * Bundles a dialog with its context and number, plus two counters. ExecuteTask increments
 * entryCount on a background thread each time it runs.
 */
package com.ads.core;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * 对话框及其号码、执行计数
 */
class DialogHolder {

	static final String TAG = "DialogHolder";

	Context context;
	String number;
	Dialog dialog;
	int entryCount = 0;
	int taskNum = 0;

	class ExecuteTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			entryCount++;
			return null;
		}
	}
}
