// Stand-in for the UnionPay plugin (com.unionpay.UPPayAssistEx), a billing stand-in: the UnionPay
// pay plugin is not installed here, so startPay answers PLUGIN_NOT_FOUND and nothing is paid. Only a
// test's own call to setPaid(true) makes it answer that the plugin took the order (PLUGIN_VALID).
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {
	public static final int PLUGIN_VALID = 0;
	public static final int PLUGIN_NOT_FOUND = 2;

	private static volatile boolean paid = false;

	/** For tests only: whether the next orders are taken and paid. */
	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
		return paid ? PLUGIN_VALID : PLUGIN_NOT_FOUND;
	}
}
