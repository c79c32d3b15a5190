/*
 * Keeps one location list per user id, each fetched by its own UserLocationLoader from the
 * location_list endpoint. The first get for a user creates the loader, starts the request and
 * returns the still-empty list. Later, parse clears and refills that same list object, so a caller
 * holding the reference sees the result once loading finishes. Later gets return the cached list
 * without reloading.
 */
package com.zw.zuji.location;

import android.content.Context;

import com.lf.controler.tools.download.DownloadCheckTask;
import com.lf.controler.tools.download.helper.NetLoader;
import com.zw.zuji.Consts;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户的位置，最新的在前；第一次取时从服务器加载
 */
public class LocationLoader {
	private static LocationLoader mInstance;

	public static LocationLoader getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new LocationLoader(context.getApplicationContext());
		}
		return mInstance;
	}

	private Context mContext;
	/**
	 * Entries are never removed, so each user's list is loaded at most once while this singleton
	 * lives.
	 */
	private HashMap<String, UserLocationLoader> mLoaders = new HashMap<String, UserLocationLoader>();

	private LocationLoader(Context context) {
		mContext = context;
	}

	public String getAction() {
		return "zj_location_list";
	}

	public ArrayList<Location> get(String userId) {
		UserLocationLoader loader = mLoaders.get(userId);
		if (loader == null) {
			loader = new UserLocationLoader(userId);
			mLoaders.put(userId, loader);
			loader.load();
		}
		return loader.mLocations;
	}

	public NetLoader.EnumLoadingStatus getLoadingStatus(String userId) {
		UserLocationLoader loader = mLoaders.get(userId);
		// UnLoad means get has not yet been called for this user.
		return loader == null ? NetLoader.EnumLoadingStatus.UnLoad : loader.getLoadingStaus();
	}

	private class UserLocationLoader extends NetLoader {
		private String mUserId;
		private ArrayList<Location> mLocations = new ArrayList<Location>();

		UserLocationLoader(String userId) {
			super(mContext);
			mUserId = userId;
		}

		void load() {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("user_id", mUserId);
			loadWithParams(new HashMap<String, String>(), params);
		}

		@Override
		public String getAction() {
			// All per-user loaders share one action string, so they cannot be told apart by action
			// alone.
			return LocationLoader.this.getAction();
		}

		@Override
		public DownloadCheckTask initDownloadTask() {
			return Consts.getLocationListTask();
		}

		@Override
		public String parse(String jsonStr, Object... params) {
			try {
				JSONArray data = (JSONArray) Consts.getData(jsonStr);
				mLocations.clear();
				for (int i = 0; i < data.length(); i++) {
					mLocations.add(Location.fromJson(data.getJSONObject(i)));
				}
				return "OK";
			} catch (Exception e) {
				return e.getMessage();
			}
		}
	}
}
