/*
 * Reads config.properties from the app's assets into static fields that the rest of the app reads,
 * such as Consts building every request address from mServerUrl. Until load runs, the fields keep
 * their Java defaults: 0, false and null.
 */
package com.zw.zuji;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * 配置：从随应用发布的 config.properties 读取
 */
public class Config {
	public static float mFee; // 每次定位的费用
	public static boolean mIsFree; // 免费开关
	public static String mToolsUrl; // 工具页地址
	public static boolean mBan; // 横幅广告
	public static boolean mChaPin; // 插屏广告
	public static boolean mKaiPin; // 开屏广告
	public static String mServerUrl; // 服务器地址

	private Context mContext;

	public Config(Context context) {
		mContext = context;
	}

	public void load() {
		Properties properties = new Properties();
		try {
			InputStream in = mContext.getAssets().open("config.properties");
			properties.load(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When the asset is missing or unreadable, the properties stay empty. The fee then falls
		// back to "0" and each flag to false, because Boolean.parseBoolean(null) is false, and
		// both URLs become null.
		mFee = Float.parseFloat(properties.getProperty("fee", "0"));
		mIsFree = Boolean.parseBoolean(properties.getProperty("free"));
		mToolsUrl = properties.getProperty("tools_url");
		mBan = Boolean.parseBoolean(properties.getProperty("ban"));
		mChaPin = Boolean.parseBoolean(properties.getProperty("chapin"));
		mKaiPin = Boolean.parseBoolean(properties.getProperty("kaipin"));
		mServerUrl = properties.getProperty("server_url");
	}
}
