// Stand-in for the maker's library: reads a JSONObject; a missing value that is marked required throws.
package com.lf.controler.tools;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectTool {
	private JSONObject mObject;

	public JSONObjectTool(JSONObject object) {
		mObject = object;
	}

	public String getString(String key, String defaultValue, boolean required) throws JSONException {
		if (!mObject.has(key) || mObject.isNull(key)) {
			if (required) {
				throw new JSONException("missing " + key);
			}
			return defaultValue;
		}
		return mObject.getString(key);
	}

	public int getInt(String key, int defaultValue, boolean required) throws JSONException {
		if (!mObject.has(key) || mObject.isNull(key)) {
			if (required) {
				throw new JSONException("missing " + key);
			}
			return defaultValue;
		}
		return mObject.getInt(key);
	}
}
