// Stand-in for the map SDK: a marker picture from a copy of a bitmap.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return new BitmapDescriptor(bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false));
	}
}
