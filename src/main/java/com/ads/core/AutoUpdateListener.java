/*
 * Mirrors a checkable widget into the boolean preference "jkey_open_autoupdate": checking stores
 * true, unchecking stores false, both written through the context from CzSetActivity.getActivity.
 */
package com.ads.core;

import android.widget.CompoundButton;

import com.dorlevel.set.CzSetActivity;

public class AutoUpdateListener implements CompoundButton.OnCheckedChangeListener {
    
    final CzSetActivity activity;
    
    public AutoUpdateListener(CzSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            PrefsUtil.setBoolean(CzSetActivity.getActivity(activity), "jkey_open_autoupdate", true);
        } else {
            PrefsUtil.setBoolean(CzSetActivity.getActivity(activity), "jkey_open_autoupdate", false);
        }		
    }

}
