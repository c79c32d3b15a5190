package com.zw.zuji.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 可取消的提示，新的提示替换旧的
 */
public class CustomToastShow {
	/**
	 * Holds at most one toast per instance; showToast cancels the previous one first, so this
	 * instance's messages never queue.
	 */
	private Toast mToast;

	public void showToast(Context context, String text, int duration) {
		cancel();
		mToast = Toast.makeText(context, text, duration);
		mToast.show();
	}

	public void cancel() {
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
	}
}
