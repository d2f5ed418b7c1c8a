/*
 * On click, opens the contact editor for the holder's number, then dismisses the holder's dialog.
 */
package com.ads.core;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final DialogHolder holder;

    ConfirmClickListener(DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CallHelper.openEditContact(holder.context, holder.number);
        holder.dialog.dismiss();
    }
}
