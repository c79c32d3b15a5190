// Stand-in for the chat service's SDK: takes the app key; nothing to set up here.
package com.easemob.chat;

public class EMChat {
	private static EMChat mInstance;

	public static EMChat getInstance() {
		if (mInstance == null) {
			mInstance = new EMChat();
		}
		return mInstance;
	}

	public void setAppkey(String appkey) {
	}
}
