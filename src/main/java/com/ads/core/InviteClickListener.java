/*
 * Invite button handler. It shows the activity's share dialog, and skips the tap when
 * PhoneUtils.isRapidClick reports a rapid repeat.
 */
package com.ads.core;

import android.view.View;

import com.dorlevel.me.CzInviteActivity;
import com.gl.v100.PhoneUtils;

/**
 * 邀请好友点击事件.
 *
 */
public class InviteClickListener implements View.OnClickListener {

    final CzInviteActivity activity;

    public InviteClickListener(CzInviteActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 防止快速双击
        if (!PhoneUtils.isRapidClick()) {
            CzInviteActivity.getShareDialog(activity).show();
        }
    }

}
