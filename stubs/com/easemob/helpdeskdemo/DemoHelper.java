// Stand-in for the help-desk service's SDK: keeps the context it is set up with.
package com.easemob.helpdeskdemo;

import android.content.Context;

public class DemoHelper {
	private static DemoHelper mInstance;

	public static DemoHelper getInstance() {
		if (mInstance == null) {
			mInstance = new DemoHelper();
		}
		return mInstance;
	}

	private Context mContext;

	public void init(Context context) {
		mContext = context;
	}
}
