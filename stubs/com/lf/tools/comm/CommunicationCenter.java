// Stand-in for the chat service: keeps who is logged in and hands each received message to the message
// handler; receiveMessage() is where the service's messages come in.
package com.lf.tools.comm;

import android.app.Application;
import android.content.Context;

public class CommunicationCenter {
	public interface IMsgHandler {
		void handleMsg(String message);
	}

	private static CommunicationCenter mInstance;

	public static CommunicationCenter getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new CommunicationCenter();
		}
		return mInstance;
	}

	private IMsgHandler mHandler;
	private String mUserId;
	private String mPassword;

	public void handlerMsg(IMsgHandler handler) {
		mHandler = handler;
	}

	public void initOnApplication(Application application, String processName) {
	}

	public void login(String userId, String password) {
		mUserId = userId;
		mPassword = password;
	}

	public String getLoginUserId() {
		return mUserId;
	}

	public String getLoginPassword() {
		return mPassword;
	}

	public void receiveMessage(String message) {
		if (mHandler != null) {
			mHandler.handleMsg(message);
		}
	}
}
