/*
 * Click handler for the drainage dialog. It opens the dialog's link URL through
 * PhoneUtils.openLink with a null third argument, then finishes the dialog so it closes once the
 * link is launched.
 */
package com.ads.core;

import android.view.View;

import com.dorlevel.me.CzDrainageDialog;
import com.gl.v100.PhoneUtils;

/**
 * 点击事件.
 *
 */
public class DrainageDialogClickListener implements View.OnClickListener {

    final CzDrainageDialog dialog;

    public DrainageDialogClickListener(CzDrainageDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PhoneUtils.openLink(CzDrainageDialog.getContext(dialog), CzDrainageDialog.getLinkUrl(dialog), null);
        dialog.finish();
    }

}
