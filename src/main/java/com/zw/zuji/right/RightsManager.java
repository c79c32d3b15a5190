/*
 * Stores on/off feature rights in the "right" shared preferences file. getRight answers true for
 * every key while Config.mIsFree is set. Otherwise it reads the stored flag, which is false if it
 * was never set.
 */
package com.zw.zuji.right;

import android.content.Context;
import android.content.SharedPreferences;

import com.zw.zuji.Config;

/**
 * 权利管理类
 *
 */
public class RightsManager {
	public final static String key_send_sms = "send_sms"; //短信发送
	public static boolean getRight(Context context, String key){
		boolean ret = Config.mIsFree;
		if(ret == false){
			SharedPreferences sp = context.getSharedPreferences("right", Context.MODE_PRIVATE);
			ret = sp.getBoolean(key, false);
		}
		return ret;
	}
	public static void setRight(Context context, String key, boolean right){
		SharedPreferences sp = context.getSharedPreferences("right", Context.MODE_PRIVATE);
		sp.edit().putBoolean(key, right).commit();
	}
}
