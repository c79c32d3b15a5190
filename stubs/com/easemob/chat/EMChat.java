// Stand-in for the chat service's SDK: keeps the app key it is given.
package com.easemob.chat;

public class EMChat {
	private static EMChat mInstance;

	public static EMChat getInstance() {
		if (mInstance == null) {
			mInstance = new EMChat();
		}
		return mInstance;
	}

	private String mAppkey;

	public void setAppkey(String appkey) {
		mAppkey = appkey;
	}
}
