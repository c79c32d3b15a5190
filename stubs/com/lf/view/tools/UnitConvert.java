// Stand-in for the maker's view library: dp to pixels on the device's screen.
package com.lf.view.tools;

import android.content.Context;

public class UnitConvert {
	public static int DpToPx(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
