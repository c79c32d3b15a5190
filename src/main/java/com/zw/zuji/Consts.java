/*
 * Builds one DownloadCheckTask per server endpoint by appending the endpoint name to
 * Config.mServerUrl. It also unwraps the server's JSON envelope for the loaders' parse methods.
 */
package com.zw.zuji;

import com.lf.controler.tools.download.DownloadCheckTask;

import org.json.JSONObject;

/**
 * 服务器接口，地址都取自 Config.mServerUrl
 */
public class Consts {
	private static DownloadCheckTask getTask(String path) {
		DownloadCheckTask task = new DownloadCheckTask();
		// This is plain concatenation, so mServerUrl must already end with the path separator. The
		// field is read on each call, so Config.load must run before any task is built.
		task.mUrl = Config.mServerUrl + path;
		return task;
	}

	public static DownloadCheckTask getLoginByPhoneTask() {
		return getTask("login_phone");
	}

	public static DownloadCheckTask getLoginByIMEITask() {
		return getTask("login_imei");
	}

	public static DownloadCheckTask getUpdateDownloadTask() {
		return getTask("version");
	}

	public static DownloadCheckTask getSmsListTask() {
		return getTask("sms_list");
	}

	public static DownloadCheckTask getSendSmsTask() {
		return getTask("sms_send");
	}

	public static DownloadCheckTask getUploadLocationTask() {
		return getTask("location_upload");
	}

	public static DownloadCheckTask getLocationListTask() {
		return getTask("location_list");
	}

	/**
	 * 服务器应答的data；应答失败时抛出服务器的message
	 */
	public static Object getData(String jsonStr) throws Exception {
		// A reply that lacks "status", or lacks "message" when refused, makes getString throw a
		// JSONException instead. The data value is returned untyped, and callers cast it to the
		// array or object they expect.
		JSONObject json = new JSONObject(jsonStr);
		if (!"ok".equals(json.getString("status"))) {
			throw new Exception(json.getString("message"));
		}
		return json.get("data");
	}
}
