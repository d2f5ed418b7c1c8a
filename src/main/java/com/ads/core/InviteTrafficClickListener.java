/*
 * Invite button handler for the traffic invite screen. It shows CzInviteTrafficActivity's share
 * dialog unless PhoneUtils.isRapidClick flags the tap as a rapid repeat.
 */
package com.ads.core;

import android.view.View;

import com.dorlevel.me.CzInviteTrafficActivity;
import com.gl.v100.PhoneUtils;

/**
 * 邀请好友点击事件.
 *
 */
public class InviteTrafficClickListener implements View.OnClickListener {

    final CzInviteTrafficActivity activity;

    public InviteTrafficClickListener(CzInviteTrafficActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 防止快速双击
        if (!PhoneUtils.isRapidClick()) {
            CzInviteTrafficActivity.getShareDialog(activity).show();
        }
    }

}
