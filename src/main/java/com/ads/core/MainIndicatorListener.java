/*
 * Handles bottom-tab selection on the main screen. Each accepted selection switches the fragment,
 * hides the guide image and runs the work for tab 0, 1, 2 or 3. It logs the matching analytics
 * event (DialClick, ContactsClick, FoundClick or MeClick) and finally stores the new index in both
 * activity.indicatorIndex and CallState.currentTabIndex. Both fields must be written together at
 * the end, because the branches read the old values.
 */
package com.ads.core;

import android.content.Intent;
import android.view.View;

import com.dorlevel.fragment.CzDialFragment;
import com.dorlevel.netPhone.CzMainActivity;
import com.dorlevel.widgets.FragmentIndicator;
import com.umeng.analytics.MobclickAgent;

/**
 * 指示器监听器.
 *
 */
public class MainIndicatorListener implements FragmentIndicator.OnIndicateListener {

    final CzMainActivity activity;

    public MainIndicatorListener(CzMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onIndicate(View v, int which) {
        // Runs when the tab changes, and also on every tap of tab 0, so a repeat tap there can
        // toggle the keyboard, or dial a typed number.
        if (which != activity.indicatorIndex || which == 0) {
            // Example: with indicatorIndex 2, tapping tab 2 again is ignored, while tapping tab 0
            // while already on 0 is handled. The keyboard preference defaults to true when it has
            // never been stored.
            boolean isopen = PrefsUtil.getBoolean(activity.context, "jkey_keybord_is_show", true);
            LogUtil.info("vsdebug", "isopen=" + isopen + "-----上次选中是curIndicator：" + CallState.currentTabIndex
                    + "-----本次选中是which：" + which);
            activity.switchFragment(which);
            // The guide image is hidden on every accepted tap and shown again only in the tab 3
            // branch.
            CzMainActivity.getGuideImage(activity).setVisibility(View.GONE);
            if (which == 0) {
                CzDialFragment dialFragment = (CzDialFragment) activity.fragments[0];
                // currentTabIndex still holds the previous tab here, because it is updated only
                // at the end of this method.
                if (CallState.currentTabIndex == 0 && activity.indicator.isCall) {
                    // 已输入号码时拨号标签即呼叫按钮
                    activity.sendBroadcast(new Intent(AppConfig.ACTION_DIAL_NUMBER));
                } else if (CallState.currentTabIndex == 0) { // 重复点击的处理,
                    // Repeat tap with no number typed: the current keyboard state is posted, and
                    // the fragment is asked for the opposite state. For example, isopen true sends
                    // false. The index passed is still the previous one.
                    activity.postTabOpenState(isopen);
                    dialFragment.sendIndicatorMessage(!isopen, activity.indicatorIndex);
                } else {
                    // 保持页面能输入数字
                    activity.indicator.setTabImageFouse(true);
                    dialFragment.setKeyboardVisible(true);
                }
                MobclickAgent.onEvent(activity.context, "DialClick");
            } else if (which == 1) {
                MobclickAgent.onEvent(activity.context, "ContactsClick");
                // Leaving for tab 1 while the indicator is in call mode switches the call display
                // off.
                if (activity.indicator.isCall) {
                    activity.indicator.isCallShow(false);
                }
            } else if (which == 2) {
                // The red dot is cleared and JKEY_BOTTOM_FOUND is stored as false, so the dot
                // stays cleared after a restart.
                activity.indicator.isShowFoundRedHot(false, "");
                PrefsUtil.putBoolean(activity.context, "JKEY_BOTTOM_FOUND", false);
                MobclickAgent.onEvent(activity.context, "FoundClick");
            } else if (which == 3) {
                // A sign-in URL shorter than five characters, such as "" or "abcd", forces
                // JKEY_BOTTOM_SIGN to false before that flag is read on the next line.
                if (PrefsUtil.getString(activity.context, "JKEY_SIGNIN_URL").length() < 5) {
                    PrefsUtil.putBoolean(activity.context, "JKEY_BOTTOM_SIGN", false);
                }
                boolean isShowSign = PrefsUtil.getBoolean(activity.context, "JKEY_BOTTOM_SIGN", false);
                // The message badge needs both the jkey_show_message_me flag and at least one
                // entry in DbHelper.messageList.
                boolean isOffline = PrefsUtil.getBoolean(activity.context, "jkey_show_message_me", false) && DbHelper.messageList.size() > 0;
                // The sign-in flag text is cleared every time tab 3 is chosen.
                PrefsUtil.putString(activity.context, "JKEY_SIGNIN_FLAG_TEXT", "");
                // The tab 3 red dot shows when either the sign-in flag or the message condition
                // holds.
                if (isShowSign || isOffline) {
                    activity.indicator.isShowMeRedHot(true, "");
                } else {
                    activity.indicator.isShowMeRedHot(false, "");
                }
                MobclickAgent.onEvent(activity.context, "MeClick");
                // JKEY_ME_GUIDE defaults to true, so the guide shows until something stores false.
                if (PrefsUtil.getBoolean(activity.context, "JKEY_ME_GUIDE", true)) {
                    CzMainActivity.getGuideImage(activity).setVisibility(View.VISIBLE);
                }
            }
            activity.indicatorIndex = which;
            CallState.currentTabIndex = which;
        }
    }
}
