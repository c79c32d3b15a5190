/*
 * Listens for network-provider positions once init is called, keeps the latest one and posts it to
 * the location_upload endpoint for the logged-in user. Without init, or without location
 * permission, no fixes arrive and getCurLatLng stays null.
 */
package com.zw.zuji.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

import com.baidu.mapapi.model.LatLng;
import com.lf.controler.tools.download.DownloadCheckTask;
import com.lf.controler.tools.download.helper.NetLoader;
import com.zw.zuji.Consts;
import com.zw.zuji.user.UserManager;

import java.util.HashMap;

/**
 * 取设备位置，保存当前位置并为登录用户上传
 */
public class LocationUpLoader extends NetLoader implements LocationListener {
	private static LocationUpLoader mInstance;

	public static LocationUpLoader getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new LocationUpLoader(context.getApplicationContext());
		}
		return mInstance;
	}

	private LatLng mCurLatLng;

	private LocationUpLoader(Context context) {
		super(context);
	}

	public void init() {
		LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
		try {
			// Updates come at most every 60 s (60 * 1000 ms) and only after a move of at least 50
			// m.
			manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60 * 1000, 50, this);
		} catch (SecurityException e) {// 没有定位权限
			e.printStackTrace();
		}
	}

	public LatLng getCurLatLng() {
		return mCurLatLng;
	}

	@Override
	public void onLocationChanged(android.location.Location location) {
		// The position is stored even when no user is logged in; only the upload depends on a
		// non-empty user id.
		mCurLatLng = new LatLng(location.getLatitude(), location.getLongitude());
		String userId = UserManager.getInstance(getContext()).getUser().getId();
		if (userId != null && !"".equals(userId)) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("user_id", userId);
			params.put("lat", String.valueOf(mCurLatLng.latitude));
			params.put("lng", String.valueOf(mCurLatLng.longitude));
			loadWithParams(new HashMap<String, String>(), params);
		}
	}

	@Override
	public String getAction() {
		return "zj_location_upload";
	}

	@Override
	public DownloadCheckTask initDownloadTask() {
		return Consts.getUploadLocationTask();
	}

	@Override
	public String parse(String jsonStr, Object... params) {
		try {
			// Only the status is checked; the reply's data is discarded.
			Consts.getData(jsonStr);
			return "OK";
		} catch (Exception e) {
			return e.getMessage();
		}
	}
}
