// Stand-in for the maker's library: the app's manifest meta-data, and a count of the app's opens.
package com.lf.controler.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class SoftwareData {
	public static String getMetaData(String key, Context context) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			return metaData == null ? null : metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static void userOpen(Context context) {
		SharedPreferences sp = context.getSharedPreferences("software_data", Context.MODE_PRIVATE);
		sp.edit().putInt("open_count", sp.getInt("open_count", 0) + 1).commit();
	}
}
