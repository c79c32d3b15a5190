/*
 * Handles chat messages through one shared handler. A JSON message carrying "sms_id" makes
 * LocationSmsLoader reload the request list and announce that answer. Any other message, including
 * text that is not JSON, does nothing beyond printing the error.
 */
package com.zw.zuji;

import com.lf.app.App;
import com.lf.tools.comm.CommunicationCenter;
import com.zw.zuji.location.LocationSmsLoader;

import org.json.JSONObject;

/**
 * 聊天消息处理：定位请求被回复时，消息带 "sms_id"
 */
public class MyMsgHandler implements CommunicationCenter.IMsgHandler {
	private static MyMsgHandler mInstance;

	public static MyMsgHandler getInstance() {
		if (mInstance == null) {
			mInstance = new MyMsgHandler();
		}
		return mInstance;
	}

	@Override
	public void handleMsg(String message) {
		try {
			JSONObject json = new JSONObject(message);
			if (json.has("sms_id")) {
				LocationSmsLoader.getInstance(App.mContext).takeAnswer(json.getString("sms_id"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
