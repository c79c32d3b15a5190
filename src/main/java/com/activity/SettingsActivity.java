/*
 * Shows the settings screen with a feedback entry and an update entry. Before the layout is
 * inflated, the static SettingsTheme fields are filled with this app's styles. The status-bar
 * spacer is then sized, and the update entry's summary shows the version and channel. Clicking
 * update creates an UpdateManager on first use and checks for updates. Clicking feedback opens
 * LoginActivity with device and account extras. Lifecycle calls are forwarded to DataCollect, and
 * onDestroy releases the manager if one was created.
 */
package com.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.easemob.helpdeskdemo.ui.LoginActivity;
import com.lf.controler.tools.DeviceData;
import com.lf.tools.datacollect.DataCollect;
import com.lf.view.tools.settings.BaseSettingLayout;
import com.lf.view.tools.settings.SettingsTheme;
import com.lf.view.tools.update.UpdateManager;
import com.mobi.tool.R;
import com.zw.zuji.Consts;
import com.zw.zuji.view.Utils;

public class SettingsActivity extends Activity implements View.OnClickListener {

	private UpdateManager mManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initSkin runs before setContentView, so the theme values are already set when the layout
		// is inflated.
		initSkin();
		setContentView(R.layout(this, "fp_activity_settings"));

		View statusBar = findViewById(R.id(this, "status_bar"));
		// On 4.4 and later the window draws under a translucent status bar, so the spacer is given
		// the system status-bar height to push content below it. On older systems the spacer is
		// hidden.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4.4以下无此属性
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) statusBar
					.getLayoutParams();
			lp.height = Utils.getStatusHeight(this); // 获取系统状态栏高度
			statusBar.setLayoutParams(lp);
		} else {
			statusBar.setVisibility(View.GONE);
		}

		BaseSettingLayout<?> feedbackLayout = (BaseSettingLayout<?>) findViewById(R.id(this,
				"settings_feedback"));
		feedbackLayout.setOnClickListener(this);
		
		BaseSettingLayout<?> versionLayout = (BaseSettingLayout<?>) findViewById(R.id(this,
				"settings_update"));
		versionLayout.setOnClickListener(this);

		PackageManager manager = getPackageManager();
		// If the package lookup fails, version stays empty, and the channel summary below then
		// shows no version.
		String version = "";
		try {
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			version = info.versionName;
			versionLayout.setSummary("当前版本："
					+ version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// This summary replaces the one set above. For version "1.2" and channel "x" it reads
		// "当前版本:1.2  x". If the meta-data or key is missing, the exception is caught and the
		// earlier summary stays.
		try{
			String channelId = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
			versionLayout.setSummary("当前版本:" + version + "  " + channelId);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * These are static fields, so the values apply to every settings view created afterwards, not
	 * just this activity.
	 */
	private void initSkin() {
		SettingsTheme.mTitleEnableStyle = R.style(this,
				"background_text_1_3");
		SettingsTheme.mSummaryEnableStyle = R.style(this,
				"background_text_4_1");
		SettingsTheme.mDialogBg = R.drawable(this,
				"fp_setting_dialog_bg");
		SettingsTheme.mDialogTitleBg = R.drawable(this,
				"fp_setting_dialog_bg");
		SettingsTheme.mDialogSummarySize = 17;
		SettingsTheme.mButtonBg = R.drawable(this,
				"button_1_bg");

		// Both entries of the dialog summary color array hold the same color.
		SettingsTheme.mDialogSummaryColor = new int[] {
				getResources().getColor(
						R.color(this, "module_1_text_3")),
				getResources().getColor(
						R.color(this, "module_1_text_3")) };
		SettingsTheme.mDialogTitleEnableStyle = R.style(this,
				"module_1_text_2_4");
		SettingsTheme.mButtonTextStyle = R.style(this, "button_1_2");
		SettingsTheme.mCheckBoxDrawable = R.drawable(this,
				"fp_settings_checkbox");
		SettingsTheme.mExpandableIconDrawable = R.drawable(this,
				"fp_image_expand_arrow");
	}

	@Override
	protected void onPause() {
		super.onPause();
		DataCollect.getInstance(this).onPause(this);
	};

	@Override
	protected void onResume() {
		super.onResume();
		DataCollect.getInstance(this).onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mManager exists only after the update entry has been clicked, hence the null check.
		if (mManager != null)
			mManager.release();
	}

	@Override
	public void onClick(View v) {
		// R.id looks ids up by name at runtime and returns non-constant values, so they cannot be
		// switch cases and are compared one by one.
		if (R.id(this, "settings_update") == v.getId()) {
			// The manager is created on the first click and reused for later clicks.
			if (mManager == null)
				mManager = new UpdateManager(this);
			mManager.checkUpdate(Consts.getUpdateDownloadTask(), false);
			Toast.makeText(this, R.string(this, "settings_loading"),
					Toast.LENGTH_SHORT).show();
		} else if (R.id(this, "settings_feedback") == v.getId()) {
			// 进入问题反馈
			Intent intent = new Intent(this, LoginActivity.class);
			// The extras carry the screen title, the device IMEI as sender, the customer account
			// string as userId, the fixed target "fankui" and the OS version as description.
			intent.putExtra("title", "问题反馈");
			intent.putExtra("message_from", DeviceData.getImei(getApplicationContext()));

			// 自定义参数
			intent.putExtra("password", "YOUR_PASSWORD");
			intent.putExtra("userId", getString(R.string(
					getApplicationContext(), "ease_customer_account")));
			intent.putExtra("message_to", "fankui");
			String osVer = DeviceData.getOSUserVer();
			intent.putExtra("description", osVer);

			startActivity(intent);
		}
	}

}
