package com.ads.core;

import android.content.Context;
import android.content.DialogInterface;

public class DialPositiveListener implements DialogInterface.OnClickListener {
	private final String text;
	private final Context context;

	public DialPositiveListener(final String text, final Context context) {
        super();
        this.text = text;
        this.context = context;
    }
	
	/**
	 * Calls startCall with text and empty strings for the other arguments. The button index n is
	 * not checked.
	 */
	@Override
	public void onClick(final DialogInterface dialogInterface, final int n) {
		CallHelper.startCall("", text, "", context, "");
	}
}
