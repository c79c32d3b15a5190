// Stand-in for the help-desk service's SDK: nothing to set up here.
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

	public void init(Context context) {
	}
}
