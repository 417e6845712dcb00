/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask), which is not served here.
 * No payment can be made through it: pay() answers with an unpaid result
 * (resultStatus 4000, "订单支付失败"), unless a test itself has called setPaysForTest(true).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile boolean paysForTest = false;

	/** For tests only: makes pay() answer as paid (true) or unpaid (false). */
	public static void setPaysForTest(boolean pays) {
		paysForTest = pays;
	}

	/**
	 * The activity is ignored here, whereas the SDK's PayTask uses it to show its payment pages.
	 */
	public PayTask(Activity activity) {
	}

	/** Blocks like the SDK's call and returns the raw result string. */
	public String pay(String payInfo) {
		if (paysForTest) {
			return "resultStatus={9000};memo={};result={" + payInfo + "&success=\"true\"}";
		}
		return "resultStatus={4000};memo={订单支付失败};result={}";
	}
}
