package com.zw.zuji.view;

import android.content.Context;

public class Utils {
	/**
	 * 获取系统状态栏高度
	 */
	public static int getStatusHeight(Context context) {
		// Identifier 0 means the platform has no such dimension, so the height falls back to 0.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
