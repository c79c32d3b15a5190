// Stand-in for the maker's log library: writes to Android's log.
package com.lf.tools.log;

import android.util.Log;

public class MyLog {
	public static void d(String message) {
		Log.d("MyLog", message);
	}
}
