// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask), a billing stand-in: nothing is
// paid on this machine, so every order answers unpaid (resultStatus 6001, cancelled). Only a test's
// own call to setPaid(true) makes it answer paid (resultStatus 9000).
// The answer has Alipay's form: resultStatus={code};memo={text};result={text}
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile boolean paid = false;

	/** For tests only: whether the next orders answer paid. */
	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	public PayTask(Activity activity) {
	}

	/**
	 * Answers at once with no checkout screen; Alipay's pay blocks until the user finishes paying.
	 */
	public synchronized String pay(String orderInfo, boolean isShowPayLoading) {
		if (paid)
			return "resultStatus={9000};memo={支付成功};result={" + orderInfo + "}";
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
