// Stand-in for the ad library: sets up with the given settings and never has an ad to show.
package com.zw.gg;

import android.app.Activity;

import com.lf.controler.tools.JSONObjectTool;

public class GGManager {
	private static GGManager mInstance;

	public static GGManager getInstance() {
		if (mInstance == null) {
			mInstance = new GGManager();
		}
		return mInstance;
	}

	private String mWrapper;
	private JSONObjectTool mConfig;

	public void setWrapper(String wrapper) {
		mWrapper = wrapper;
	}

	public void init(Activity activity, JSONObjectTool config) {
		mConfig = config;
	}

	/** Shows no splash ad: the caller goes on by itself. */
	public boolean kaipin(Activity activity, int defaultImage, String nextClass) {
		return false;
	}
}
