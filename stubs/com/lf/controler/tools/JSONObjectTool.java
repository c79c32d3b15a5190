// Stand-in for the maker's library: reads a JSONObject; a missing value that is marked required throws.
package com.lf.controler.tools;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectTool {
	private JSONObject mObject;

	public JSONObjectTool(JSONObject object) {
		mObject = object;
	}

	private boolean has(String key, boolean required) throws JSONException {
		if (mObject.has(key) && !mObject.isNull(key)) {
			return true;
		}
		if (required) {
			throw new JSONException("missing " + key);
		}
		return false;
	}

	public String getString(String key, String defaultValue, boolean required) throws JSONException {
		return has(key, required) ? mObject.getString(key) : defaultValue;
	}

	public int getInt(String key, int defaultValue, boolean required) throws JSONException {
		return has(key, required) ? mObject.getInt(key) : defaultValue;
	}
}
