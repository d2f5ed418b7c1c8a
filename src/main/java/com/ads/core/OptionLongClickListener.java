/*
 * Long-press handler for a call-log row. It builds a list dialog from the option name, the value 1
 * and the adapter's click listeners, and stores it in the static CallLogAdapter.dialog. It then
 * records the row index in owner.selectedPosition.
 */
package com.ads.core;

import android.view.View;

/**
 * 操作列表.
 *
 */
class OptionLongClickListener implements View.OnLongClickListener {

    final CallLogAdapter owner;
    private final String optionName;
    private final int optionIndex;

    OptionLongClickListener(CallLogAdapter owner, final String optionName, final int optionIndex) {
        this.owner = owner;
        this.optionName = optionName;
        this.optionIndex = optionIndex;
    }

    @Override
    public boolean onLongClick(View v) {
        CallLogAdapter.dialog = DialogManager.getInstance().createListDialog(owner.context, optionName, 1, owner.clickListeners);
        owner.selectedPosition = optionIndex;
        // Returning true consumes the long press, so no ordinary click is fired after it.
        return true;
    }

}
