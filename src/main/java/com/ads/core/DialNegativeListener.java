package com.ads.core;

import android.content.Context;
import android.content.DialogInterface;
import com.gl.v100.PhoneUtils;

public class DialNegativeListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final String phone;

	public DialNegativeListener(final Context context, final String phone) {
        super();
        this.context = context;
        this.phone = phone;
    }
	
	/**
	 * Dials phone through PhoneUtils.dialNumber instead of CallHelper. The button index n is not
	 * checked.
	 */
	@Override
	public void onClick(final DialogInterface dialogInterface, final int n) {
		PhoneUtils.dialNumber(this.context, this.phone);
	}
}
