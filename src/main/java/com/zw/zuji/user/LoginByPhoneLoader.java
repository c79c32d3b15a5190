/*
 * Sends phone login requests through the NetLoader base, under UserManager.LOGIN_ACTION, with the
 * task from Consts.getLoginByPhoneTask. login replays a phone number and user id saved in the
 * "login_account" file. verfy sends a given phone number and id with an optional code. parse fills
 * the shared User from a successful reply and saves its phone and id for the next automatic login.
 * clearLoginPhoneFromLocal blanks that saved pair, so login then returns false.
 */
package com.zw.zuji.user;

import android.content.Context;

import com.lf.controler.tools.JSONObjectTool;
import com.lf.controler.tools.download.DownloadCheckTask;
import com.lf.controler.tools.download.helper.NetLoader;
import com.lf.tool.data_persistence.DataEditor;
import com.lf.tool.data_persistence.DataPersistenceUtil;
import com.lf.tool.data_persistence.FileDataUtil;
import com.zw.zuji.Consts;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginByPhoneLoader extends NetLoader {

	@Override
	public String getAction() {
		return UserManager.LOGIN_ACTION;
	}

	@Override
	public DownloadCheckTask initDownloadTask() {
		return Consts.getLoginByPhoneTask();
	}

	public LoginByPhoneLoader(Context context) {
		super(context);
	}

	/**
	 * 自动登录
	 */
	public boolean login() {
		boolean ret = false;
		FileDataUtil dataUtil = DataPersistenceUtil.getFileDataUtil(getContext(), "login_account");
		String phone_num = dataUtil.getString("phone_num", "");
		String user_id = dataUtil.getString("user_id", "");
		// Both saved values must be non-empty. Otherwise no request is sent, and false tells the
		// caller to try another way to log in.
		if (phone_num != null && !"".equals(phone_num) && user_id != null && !"".equals(user_id)) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("phone", phone_num);
			params.put("user_id", user_id);
			// A true result only means a request was started; whether login succeeded is decided
			// when the reply reaches parse.
			loadWithParams(new HashMap<String, String>(), params);
			ret = true;
		}
		return ret;
	}

	/**
	 * 验证
	 */
	public void verfy(String userId, String phoneNum, String verficationCode) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phoneNum);
		params.put("user_id", userId);
		// A null or empty code leaves out the "obtain" parameter entirely.
		if (verficationCode != null && !"".equals(verficationCode)) {
			params.put("obtain", verficationCode);
		}
		loadWithParams(new HashMap<String, String>(), params);
	}

	@Override
	public String parse(String jsonStr, Object... params) {
		// Returns "OK" when status is "ok", the server's "message" otherwise, or the exception
		// text when the reply cannot be parsed or lacks a field.
		String result = "OK";
		try {
			JSONObject json = new JSONObject(jsonStr);
			String status = json.getString("status");
			if ("ok".equals(status)) {
				JSONObject data = json.getJSONObject("data");
				JSONObjectTool dataTool = new JSONObjectTool(data);
				// The reply is written into the one User held by UserManager, so every holder of
				// that object sees the new values.
				User user = UserManager.getInstance(getContext()).getUser();
				user.fromJson(dataTool);
				// 自动登录账号保存
				FileDataUtil dataUtil = DataPersistenceUtil.getFileDataUtil(getContext(), "login_account");
				DataEditor dataEditor = dataUtil.getDataEditor();
				dataEditor.putString("phone_num", user.getPhoneNum());
				dataEditor.putString("user_id", user.getId());
				dataUtil.commit();
			} else {
				result = json.getString("message");
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = e.toString();
		}
		return result;
	}

	public void clearLoginPhoneFromLocal() {
		FileDataUtil dataUtil = DataPersistenceUtil.getFileDataUtil(getContext(), "login_account");
		DataEditor dataEditor = dataUtil.getDataEditor();
		// Empty strings are stored instead of removing the keys; login treats them the same as no
		// saved account.
		dataEditor.putString("phone_num", "");
		dataEditor.putString("user_id", "");
		dataUtil.commit();
	}
}
