// Stand-in for the help-desk service's SDK: the customer app key, kept on the phone.
package com.easemob.helpdeskdemo.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class HelpDeskPreferenceUtils {
	private static HelpDeskPreferenceUtils mInstance;

	public static HelpDeskPreferenceUtils getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new HelpDeskPreferenceUtils(context.getApplicationContext());
		}
		return mInstance;
	}

	private SharedPreferences mPreferences;

	private HelpDeskPreferenceUtils(Context context) {
		mPreferences = context.getSharedPreferences("helpdesk", Context.MODE_PRIVATE);
	}

	public String getSettingCustomerAppkey(Context context) {
		return mPreferences.getString("customer_appkey", "YOUR_EASEMOB_APPKEY");
	}
}
