/*
 * Sets up the app's shared services once, at start-up, but only in the main process. In that
 * process it registers a receiver for the auto-login broadcast, loads the config, wires the
 * message handler into the communication center, sets the chat app key and initializes the chat
 * helper, map SDK, location uploader and download handle. It also registers itself with
 * NetWorkManager as a listener. A successful auto-login broadcast logs the communication center in
 * with the stored user. A network switch that turns on re-runs the user login.
 */
package com.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.baidu.mapapi.SDKInitializer;
import com.easemob.chat.EMChat;
import com.easemob.helpdeskdemo.DemoHelper;
import com.easemob.helpdeskdemo.utils.HelpDeskPreferenceUtils;
import com.lf.app.App;
import com.lf.controler.tools.NetWorkManager;
import com.lf.controler.tools.download.RemoteDownloadHandle;
import com.lf.tools.comm.CommunicationCenter;
import com.lf.tools.log.MyLog;
import com.zw.zuji.Config;
import com.zw.zuji.MyMsgHandler;
import com.zw.zuji.location.LocationUpLoader;
import com.zw.zuji.user.User;
import com.zw.zuji.user.UserManager;

public class MyApplication extends App implements NetWorkManager.IMobileDataListener,
		NetWorkManager.IWifiListener {
	private Config mConfig;

	@Override
	public void onCreate() {
		super.onCreate();
		MyLog.d("MyApplication-onCreate:" + this);
		String processName = getCurProcessName(this);
		// Other processes of the app skip all setup. If the process name lookup returns null,
		// equals is false, so nothing is initialized either.
		if (getPackageName().equals(processName)) {
			IntentFilter filter = new IntentFilter();
			// The filter holds only the auto-login action, the same value the receiver compares
			// against below.
			filter.addAction(UserManager.getInstance(this).getAutoLoginAction());
			registerReceiver(mReceiver, filter);
			
			mConfig = new Config(this);
			mConfig.load();

			// The message handler is attached before initOnApplication is called with this process
			// name.
			CommunicationCenter.getInstance(mContext).handlerMsg(
					MyMsgHandler.getInstance());
			CommunicationCenter.getInstance(this).initOnApplication(this, processName);

			String appkey = HelpDeskPreferenceUtils.getInstance(
					getApplicationContext()).getSettingCustomerAppkey(this);
			EMChat.getInstance().setAppkey(appkey);
			
			DemoHelper.getInstance().init(getApplicationContext());
			SDKInitializer.initialize(this);

			LocationUpLoader.getInstance(this).init();
			NetWorkManager.getInstance(this).addMobileDataListener(this);
			NetWorkManager.getInstance(this).addWifiListener(this);
			RemoteDownloadHandle.init(mContext);
		}
	}

	/**
	 * The receiver acts only when the "baseloader_status" extra is true (it is false when absent)
	 * and the action is the auto-login one. It then logs the communication center in with the
	 * current user's id and chat password.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			boolean bStatus = intent.getBooleanExtra(
					"baseloader_status", false);
			if (bStatus) {
				if (action.equals(UserManager.getInstance(MyApplication.this)
						.getAutoLoginAction())) {// 自动登录回调
					User user = UserManager.getInstance(MyApplication.this).getUser();
					CommunicationCenter.getInstance(MyApplication.this).login(
							user.getId(), user.getEasemobPassword());
				}
			}
		}
	};

	/**
	 * Finds this process's name by matching its pid against the running app processes, and returns
	 * null when no entry matches.
	 */
	public static String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
				.getRunningAppProcesses()) {

			if (appProcess.pid == pid) {

				return appProcess.processName;
			}
		}
		return null;
	}

	@Override
	public void onStateChange(int state) {

	}

	@Override
	public void onSwitch(boolean isOpen) {
		// The login runs only when the switch reports open; a closed switch does nothing.
		if(isOpen){
			UserManager.getInstance(this).login();
		}
	}

}
