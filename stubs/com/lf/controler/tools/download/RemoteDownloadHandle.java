// Stand-in for the maker's download library: no download runs here, so there is nothing to set up.
package com.lf.controler.tools.download;

import android.content.Context;

public class RemoteDownloadHandle {
	public static void init(Context context) {
	}
}
