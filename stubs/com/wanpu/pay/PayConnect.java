// Stand-in for the billing service: every payment ends unpaid. Only a test's own call to setPaidForTest
// makes it answer paid.
package com.wanpu.pay;

import android.content.Context;

public class PayConnect {
	private static PayConnect mInstance;
	private static boolean mPaidForTest;

	public static PayConnect getInstance(String appId, String channel, Context context) {
		return getInstance(context);
	}

	public static PayConnect getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new PayConnect();
		}
		return mInstance;
	}

	public static void setPaidForTest(boolean paid) {
		mPaidForTest = paid;
	}

	public void pay(Context context, String orderId, String userId, float price, String goodsName,
			String goodsDescription, String notifyUrl, PayResultListener listener) {
		if (mPaidForTest) {
			listener.onPayFinish(context, orderId, 0, "", 0, price, null);
		} else {
			listener.onPayFinish(context, orderId, -1, "未支付", 0, price, null);
		}
	}

	public void closePayView(Context context) {
	}

	public void confirm(String orderId, int payType) {
	}

	public void close() {
	}
}
