// Stand-in for the maker's log library: keeps the context that the log is set up with.
package com.lf.tools.log;

import android.content.Context;

public class MyLogManager {
	private static MyLogManager mInstance;
	private Context mContext;

	public static MyLogManager getInstance() {
		if (mInstance == null) {
			mInstance = new MyLogManager();
		}
		return mInstance;
	}

	public void initMobileMessage(Context context) {
		mContext = context.getApplicationContext();
		MyLog.d("log set up for " + mContext.getPackageName());
	}
}
