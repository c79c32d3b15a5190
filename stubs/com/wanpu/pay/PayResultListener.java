// Stand-in for the billing service's SDK: told how a payment ended (result_code 0 is paid).
package com.wanpu.pay;

import android.content.Context;

public interface PayResultListener {
	void onPayFinish(Context context, String order_id, int result_code, String result_string, int pay_type,
			float amount, String extra);
}
