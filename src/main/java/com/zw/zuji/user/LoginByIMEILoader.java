/*
 * Logs in with the device IMEI and model instead of a phone number. It reuses LoginByPhoneLoader's
 * reply handling and changes only the endpoint and the request parameters.
 */
package com.zw.zuji.user;

import android.content.Context;
import android.os.Build;

import com.lf.controler.tools.DeviceData;
import com.lf.controler.tools.download.DownloadCheckTask;
import com.zw.zuji.Consts;

import java.util.HashMap;

/**
 * 用IMEI登录，应答与手机号登录相同
 */
public class LoginByIMEILoader extends LoginByPhoneLoader {

	public LoginByIMEILoader(Context context) {
		super(context);
	}

	@Override
	public DownloadCheckTask initDownloadTask() {
		return Consts.getLoginByIMEITask();
	}

	@Override
	public boolean login() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("imei", DeviceData.getImei(getContext()));
		params.put("phone_type", Build.MODEL);
		loadWithParams(new HashMap<String, String>(), params);
		// Always true, because the request has only been started; its result arrives through the
		// inherited parse.
		return true;
	}
}
