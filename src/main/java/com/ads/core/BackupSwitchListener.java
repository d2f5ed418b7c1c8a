/*
 * Maps the backup/restore radio group to the activity's mode: the right switch selects restore
 * (mode false), and any other checked id selects backup.
 */
package com.ads.core;

import android.widget.RadioGroup;

import com.dorlevel.bakcontact.CzBackUpContactsActivity;

/**
 * 切换备份/恢复.
 *
 */
public class BackupSwitchListener implements RadioGroup.OnCheckedChangeListener {

    final CzBackUpContactsActivity activity;

    public BackupSwitchListener(CzBackUpContactsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 左边是备份，右边是恢复
        if (checkedId == CzBackUpContactsActivity.getRightSwitch(activity).getId()) {
            CzBackUpContactsActivity.setBackupMode(activity, false);
        } else {
            CzBackUpContactsActivity.setBackupMode(activity, true);
        }
    }

}
