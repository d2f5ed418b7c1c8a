package com.ads.core;

import android.content.Context;
import android.content.DialogInterface;

class DialNegativeListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final String text;

	DialNegativeListener(final Context context, final String text) {
        super();
        this.context = context;
        this.text = text;
    }
	
	/**
	 * Dials text through CzUtils.dialNumber instead of CallUtil. The button index n is not
	 * checked.
	 */
	@Override
	public void onClick(final DialogInterface dialogInterface, final int n) {
		CzUtils.dialNumber(this.context, this.text);
	}
}
