/*
 * Sends one location request to a phone number for the logged-in user. On success, it appends the
 * request the server returns to the end of LocationSmsLoader's list without reloading that list.
 */
package com.zw.zuji.location;

import android.content.Context;

import com.lf.controler.tools.download.DownloadCheckTask;
import com.lf.controler.tools.download.helper.NetLoader;
import com.zw.zuji.Consts;
import com.zw.zuji.user.UserManager;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 发送定位请求，发出的请求加入LocationSmsLoader的列表
 */
public class LocationSmsSender extends NetLoader {

	public LocationSmsSender(Context context) {
		super(context);
	}

	@Override
	public String getAction() {
		return "zj_send_sms";
	}

	@Override
	public DownloadCheckTask initDownloadTask() {
		return Consts.getSendSmsTask();
	}

	public void sendSms(String phone, boolean paid) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", UserManager.getInstance(getContext()).getUser().getId());
		params.put("phone", phone);
		// paid is sent as the text "true" or "false".
		params.put("paid", String.valueOf(paid));
		loadWithParams(new HashMap<String, String>(), params);
	}

	@Override
	public String parse(String jsonStr, Object... params) {
		try {
			// A refusal throws before add, so the list only grows for accepted requests, and the
			// server's message becomes the load result.
			LocationSmsLoader.getInstance(getContext()).get()
					.add(LocationSms.fromJson((JSONObject) Consts.getData(jsonStr)));
			return "OK";
		} catch (Exception e) {
			return e.getMessage();
		}
	}
}
