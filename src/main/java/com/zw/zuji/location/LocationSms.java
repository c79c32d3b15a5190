/*
 * Represents a sent location request as the server lists it; its position fields sit at the top
 * level of the same JSON object.
 */
package com.zw.zuji.location;

import org.json.JSONObject;

/**
 * 定位短信（定位请求）
 */
public class LocationSms {
	public String mId;
	public int mStatus; // 1：未回复，0：已回复
	public String mReceiverPhone;
	public String mSendTime;
	public String mReceiveTime;
	public Location mLocation;

	public static LocationSms fromJson(JSONObject json) {
		LocationSms sms = new LocationSms();
		sms.mId = json.optString("sms_id");
		// A missing status counts as unanswered (1).
		sms.mStatus = json.optInt("status", 1);
		sms.mReceiverPhone = json.optString("phone");
		sms.mSendTime = json.optString("send_time");
		sms.mReceiveTime = json.optString("receive_time");
		sms.mLocation = Location.fromJson(json);
		return sms;
	}
}
