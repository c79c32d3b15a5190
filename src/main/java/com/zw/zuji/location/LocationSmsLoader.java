/*
 * Holds the current user's sent location requests from the sms_list endpoint in a singleton.
 * loadSms fetches them, and parse rebuilds the shared list in place; LocationSmsSender appends to
 * that same list after a send. takeAnswer records an answered request id and reloads. The next
 * successful parse then broadcasts that id under the new-location action, after the list already
 * holds the fresh data.
 */
package com.zw.zuji.location;

import android.content.Context;
import android.content.Intent;

import com.lf.controler.tools.download.DownloadCheckTask;
import com.lf.controler.tools.download.helper.NetLoader;
import com.zw.zuji.Consts;
import com.zw.zuji.user.UserManager;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 已发送的定位请求，按发送顺序
 */
public class LocationSmsLoader extends NetLoader {
	private static LocationSmsLoader mInstance;

	public static LocationSmsLoader getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new LocationSmsLoader(context.getApplicationContext());
		}
		return mInstance;
	}

	private ArrayList<LocationSms> mSmsList = new ArrayList<LocationSms>();
	/**
	 * Empty means no answer is waiting to be announced; takeAnswer sets it, and parse clears it
	 * after broadcasting. If two answers arrive before a reload finishes, only the later id
	 * remains.
	 */
	private String mNewSmsId = "";

	private LocationSmsLoader(Context context) {
		super(context);
	}

	public ArrayList<LocationSms> get() {
		return mSmsList;
	}

	@Override
	public String getAction() {
		return "zj_location_sms";
	}

	/**
	 * 收到定位回复的ACTION，带"sms_id"
	 */
	public String getNewSmsLocationAction() {
		return "zj_new_sms_location";
	}

	@Override
	public DownloadCheckTask initDownloadTask() {
		return Consts.getSmsListTask();
	}

	public void loadSms() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", UserManager.getInstance(getContext()).getUser().getId());
		loadWithParams(new HashMap<String, String>(), params);
	}

	/**
	 * 定位请求已被回复：重新加载后通知
	 */
	public void takeAnswer(String smsId) {
		mNewSmsId = smsId;
		loadSms();
	}

	@Override
	public String parse(String jsonStr, Object... params) {
		try {
			JSONArray data = (JSONArray) Consts.getData(jsonStr);
			mSmsList.clear();
			for (int i = 0; i < data.length(); i++) {
				mSmsList.add(LocationSms.fromJson(data.getJSONObject(i)));
			}
			// On a failed reply, the exception skips this block, so the id stays pending and is
			// announced after the next successful load.
			if (!"".equals(mNewSmsId)) {
				Intent intent = new Intent(getNewSmsLocationAction());
				intent.putExtra("baseloader_status", true);
				intent.putExtra("sms_id", mNewSmsId);
				getContext().sendBroadcast(intent);
				mNewSmsId = "";
			}
			return "OK";
		} catch (Exception e) {
			return e.getMessage();
		}
	}
}
