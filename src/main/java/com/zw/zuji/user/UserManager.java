/*
 * Creates one shared instance on first use. It owns the shared User and both login loaders, and
 * registers a tree task with TreeTaskCenter. The task tries the saved phone account first and
 * falls back to IMEI login only when no account is saved. getLoginStatus reports whichever loader
 * is in use.
 */
package com.zw.zuji.user;

import android.content.Context;

import com.lf.controler.tools.download.helper.NetLoader;
import com.lf.tool.tree_task.TreeTask;
import com.zw.zuji.TreeTaskCenter;

public class UserManager {
	public static String LOGIN_ACTION = "zj_login";
	private static UserManager mInstance;

	/**
	 * 获取用户管理器
	 */
	public static UserManager getInstance(Context context) {
		// The first call builds the instance; later calls reuse it whatever context they pass.
		if (mInstance == null) {
			mInstance = new UserManager(context);
		}
		return mInstance;
	}

	private Context mContext;
	private User mUser;
	private LoginByIMEILoader mLoginByIMEILoader;
	private LoginByPhoneLoader mLoginByPhoneLoader;
	private MyTreeTask mTreeTask;
	private UserManager(Context context) {
		// The application context is kept, so the manager does not hold on to the caller's
		// activity.
		mContext = context.getApplicationContext();
		mUser = new User();
		mLoginByIMEILoader = new LoginByIMEILoader(mContext);
		mLoginByPhoneLoader = new LoginByPhoneLoader(mContext);
		mTreeTask = new MyTreeTask();
		TreeTaskCenter.defineTreeTask(mTreeTask);
	}

	public class MyTreeTask extends TreeTask {
		@Override
		protected void doTask() {
			// 先尝试手机号自动登录，无保存账号时再用IMEI登录
			if (mLoginByPhoneLoader.getLoadingStaus() != NetLoader.EnumLoadingStatus.Loading
					&& mLoginByPhoneLoader.getLoadingStaus() != NetLoader.EnumLoadingStatus.LoadSuccess) {
				boolean ret = mLoginByPhoneLoader.login();
				if (ret == false) {
					if (mLoginByIMEILoader.getLoadingStaus() != NetLoader.EnumLoadingStatus.Loading
							&& mLoginByIMEILoader.getLoadingStaus() != NetLoader.EnumLoadingStatus.LoadSuccess) {
						mLoginByIMEILoader.login();
					}
				}
			}
		}

		@Override
		protected void taskErr() {
		}
	}

	/**
	 * 激活登录
	 */
	public void login() {
		// Calls the task's doTask directly on the caller's thread.
		mTreeTask.doTask();
	}

	public void verfy(String phoneNum, String verficationCode) {
		// Uses the id currently held by the shared User, which only a parsed login reply fills in.
		mLoginByPhoneLoader.verfy(mUser.getId(), phoneNum, verficationCode);
	}

	/**
	 * 第三方登录
	 */
	public void loginByThirdPlatform(AccountPlatform platform) {
	}

	/**
	 * 获取用户信息
	 */
	public User getUser() {
		return mUser;
	}

	/**
	 * 获取自动登录的ACTION
	 */
	public String getAutoLoginAction() {
		return LOGIN_ACTION;
	}

	/**
	 * 获取登录状态
	 */
	public NetLoader.EnumLoadingStatus getLoginStatus() {
		// For example, if the IMEI loader has never run, the phone loader's status is returned
		// even when it is UnLoad too.
		if (mLoginByIMEILoader.getLoadingStaus() == NetLoader.EnumLoadingStatus.UnLoad) {// 未用IMEI登录时为手机号自动登录
			return mLoginByPhoneLoader.getLoadingStaus();
		}
		return mLoginByIMEILoader.getLoadingStaus();
	}
	
	public void clearLoginPhoneFromLocal(){
		mLoginByPhoneLoader.clearLoginPhoneFromLocal();
	}
}
