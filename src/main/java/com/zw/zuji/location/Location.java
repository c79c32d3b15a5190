/*
 * Holds a position with an optional address, built from a server JSON object.
 */
package com.zw.zuji.location;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONObject;

/**
 * 位置
 */
public class Location {
	public LatLng mLatLng;
	public String mAddress;

	public static Location fromJson(JSONObject json) {
		Location location = new Location();
		// A missing "lat" or "lng" gives NaN through optDouble, and a missing "address" gives null
		// rather than an empty string.
		location.mLatLng = new LatLng(json.optDouble("lat"), json.optDouble("lng"));
		location.mAddress = json.optString("address", null);
		return location;
	}
}
