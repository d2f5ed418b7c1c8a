/*
 * Turns a radio selection on the recharge screen into a boolean for
 * CzRechargeActivity.onTypeChanged.
 */
package com.ads.core;

import android.widget.RadioGroup;

import com.dorlevel.recharge.CzRechargeActivity;

/**
 * 切换充值方式.
 *
 */
public class RechargeCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    final CzRechargeActivity activity;

    public RechargeCheckedChangeListener(CzRechargeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked id is compared with the first radio button's id: a match passes false, and
        // any other checked button passes true.
        if (checkedId == CzRechargeActivity.getFirstRadioButton(activity).getId()) {
            CzRechargeActivity.onTypeChanged(activity, false);
        } else {
            CzRechargeActivity.onTypeChanged(activity, true);
        }
    }

}
