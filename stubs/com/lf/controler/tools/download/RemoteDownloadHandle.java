// Stand-in for the maker's download library: keeps the context that downloads are handled in.
package com.lf.controler.tools.download;

import android.content.Context;

public class RemoteDownloadHandle {
	private static Context mContext;

	public static void init(Context context) {
		mContext = context.getApplicationContext();
	}
}
