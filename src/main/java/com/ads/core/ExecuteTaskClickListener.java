/*
 * Each click logs the holder's entryCount and taskNum, then creates a fresh ExecuteTask inner
 * instance of the shared DialogHolder and executes it.
 */
package com.ads.core;

import android.view.View;

class ExecuteTaskClickListener implements View.OnClickListener {
	final DialogHolder dialogHolder;

	ExecuteTaskClickListener(final DialogHolder dialogHolder) {
        super();
        this.dialogHolder = dialogHolder;
    }
	
	public void onClick(final View view) {
		LogUtil.info(DialogHolder.TAG, "进来第" + dialogHolder.entryCount + "次num===" + dialogHolder.taskNum);
        dialogHolder.new ExecuteTask().execute();
	}
}
