/*
 * Shows a single floating panel near the top of the screen through WindowManager, with an icon, a
 * title and content text. Tapping it hides the panel and starts the given intent. The view, the
 * window manager and the isShown flag are static and shared, so only one panel can exist at a
 * time. hidePopupWindow must run before another panel can be shown.
 */
package com.zw.zuji.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lf.app.App;

public class WindowUtils {
	private static View mView = null;
	private static WindowManager mWindowManager = null;
	private static Context mContext = null;
	public static Boolean isShown = false;

	public static void showPopupWindow(Context context, int iconId, String title, String content, final Intent clickIntent) {
		// A call made while a panel is up is ignored entirely; its text and intent are dropped.
		if (isShown)
			return;
		isShown = true;
		mContext = context;

		mWindowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);

		mView = LayoutInflater.from(context).inflate(
				App.layout("base_notification"), null);
		mView.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				WindowUtils.hidePopupWindow();
				// The activity is started from App.mContext rather than an Activity, and Android
				// requires FLAG_ACTIVITY_NEW_TASK for that.
				clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				App.mContext.startActivity(clickIntent);
			}
		});
		ImageView icon = (ImageView) mView.findViewById(App.id("notification_icon"));
		icon.setImageResource(iconId);
		TextView tv = (TextView) mView.findViewById(App.id("notification_title"));
		tv.setText(title);
		TextView tvContent = (TextView) mView.findViewById(App.id("notification_content"));
		tvContent.setText(content);

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		// Not focusable, so key input and focus stay with the window underneath.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		params.format = PixelFormat.TRANSLUCENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.TOP;
		// The panel sits 220 pixels below the top edge, since gravity is TOP.
		params.y = 220;

		mWindowManager.addView(mView, params);
	}
	public static void hidePopupWindow() {
		if (isShown && null != mView) {
			// This removes the view using the manager stored by the last show call.
			mWindowManager.removeView(mView);
			isShown = false;
		}
	}
}
