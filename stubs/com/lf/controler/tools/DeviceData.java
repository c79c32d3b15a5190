// Stand-in for the maker's library: the phone's IMEI and system version, as the host gives them.
package com.lf.controler.tools;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceData {
	public static String getImei(Context context) {
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = manager.getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getOSUserVer() {
		return Build.VERSION.RELEASE;
	}
}
