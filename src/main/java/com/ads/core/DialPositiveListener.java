package com.ads.core;

import android.content.Context;
import android.content.DialogInterface;

public class DialPositiveListener implements DialogInterface.OnClickListener {
	private final String phone;
	private final Context context;

	public DialPositiveListener(final String phone, final Context context) {
        super();
        this.phone = phone;
        this.context = context;
    }
	
	/**
	 * Calls startCall with phone and empty strings for the other arguments. The button index n is
	 * not checked.
	 */
	@Override
	public void onClick(final DialogInterface dialogInterface, final int n) {
		CallHelper.startCall("", phone, "", context, "");
	}
}
