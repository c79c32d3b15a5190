// Stand-in for the ad library: takes its settings and never has an ad to show.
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

	public void setWrapper(String wrapper) {
	}

	public void init(Activity activity, JSONObjectTool config) {
	}

	/** Shows no splash ad: the caller goes on by itself. */
	public boolean kaipin(Activity activity, int defaultImage, String nextClass) {
		return false;
	}
}
