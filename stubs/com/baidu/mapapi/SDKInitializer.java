// Stand-in for the map SDK (a renderer, not rebuilt): set-up keeps the context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static Context mContext;

	public static void initialize(Context context) {
		mContext = context.getApplicationContext();
	}
}
