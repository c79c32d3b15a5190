/*
 * Holds a user's id, name, head image path and type, and converts them to and from JSON.
 * fromString parses text into a JSONObject and hands it to fromJson. toString builds an object
 * through putToString, which subclasses can extend with more keys.
 */
package com.zw.zuji.user;

import com.lf.controler.tools.JSONObjectTool;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 用户基类
 * 
 * 
 */
public class BaseUser {
	private String mId;// 客户端外带数据时对应名为"user_id"
	private String mName;// 客户端对应名为"name"
	private String mUserHeadPath;// 客户端对应名为"icon_url"
	/**
	 * -1 stands for no type, and fromJson falls back to it when no type is read.
	 */
	private int mType = -1;

	public String getId() {
		return mId;
	}

	public void setId(String mId) {
		this.mId = mId;
	}

	public String getName() {
		return mName;
	}

	public void setName(String mNickName) {
		this.mName = mNickName;
	}

	public String getUserHeadPath() {
		return mUserHeadPath;
	}

	public void setUserHeadPath(String mUserHead) {
		this.mUserHeadPath = mUserHead;
	}

	public int getType() {
		return mType;
	}

	public void setType(int mType) {
		this.mType = mType;
	}

	public void fromString(String userString) throws JSONException, Exception {
		JSONTokener jsonTokener = new JSONTokener(userString);
		// The cast throws ClassCastException if the text's top-level value is not a JSON object,
		// for example an array.
		JSONObject object = (JSONObject) jsonTokener.nextValue();
		JSONObjectTool jsonObject = new JSONObjectTool(object);
		fromJson(jsonObject);
	}

	public boolean fromJson(JSONObjectTool jsonObject) throws Exception {
		setId(jsonObject.getString("user_id", "", true));
		// The current name and head path are passed as the fallback values. The type's fallback is
		// the constant -1.
		setName(jsonObject.getString("name", mName, false));
		setUserHeadPath(jsonObject.getString("icon_url", mUserHeadPath, false));
		setType(jsonObject.getInt("type", -1, false));
		return true;
	}

	@Override
	public String toString() {
		JSONObject object = new JSONObject();
		try {
			putToString(object);
		} catch (JSONException e) {
			e.printStackTrace();
			// Returns null rather than a partial string when putToString fails.
			return null;
		}
		return object.toString();
	}

	protected void putToString(JSONObject object) throws JSONException {
		// No "type" key is written, and a null name or head path is left out instead of being
		// written as a value.
		object.put("user_id", getId());
		if (mName != null) {
			object.put("name", mName);
		}
		if (mUserHeadPath != null) {
			object.put("icon_url", mUserHeadPath);
		}
	}
}
