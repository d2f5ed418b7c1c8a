/*
 * Handles the cancel button of the backup progress dialog: it dismisses the activity's dialog if
 * one is shown, clears the stored reference and sets the activity's backup-running flag through
 * static accessors.
 */
package com.ads.core;

import android.content.DialogInterface;

import com.dorlevel.bakcontact.CzBackUpContactsActivity;

/**
 * 取消备份进度条.
 *
 */
public class BackupCancelListener implements DialogInterface.OnClickListener {

    final CzBackUpContactsActivity activity;

    public BackupCancelListener(CzBackUpContactsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 关闭进度条, 之后到达的备份结果只关闭对话框
        if (CzBackUpContactsActivity.getProgressDialog(activity) != null) {
            CzBackUpContactsActivity.getProgressDialog(activity).dismiss();
        }
        // Cleared even when it is already null, so later code finds no dialog to update.
        CzBackUpContactsActivity.setProgressDialog(activity, null);
        CzBackUpContactsActivity.setBackupRunning(activity, true);
    }

}
