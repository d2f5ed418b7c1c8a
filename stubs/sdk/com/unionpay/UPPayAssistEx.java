// Stand-in for the UnionPay plugin (com.unionpay.UPPayAssistEx), a billing stand-in: the UnionPay
// pay plugin is not installed here, so startPay answers PLUGIN_NOT_FOUND and nothing is paid.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {
	public static final int PLUGIN_NOT_FOUND = 2;

	/**
	 * Ignores every argument, whereas the real plugin launches its payment screen.
	 */
	public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
		return PLUGIN_NOT_FOUND;
	}
}
