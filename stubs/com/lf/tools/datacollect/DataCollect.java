// Stand-in for the maker's statistics library: events are counted on the phone; a once-event only once.
package com.lf.tools.datacollect;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class DataCollect {
	private static DataCollect mInstance;

	public static DataCollect getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DataCollect(context.getApplicationContext());
		}
		return mInstance;
	}

	private SharedPreferences mEvents;

	private DataCollect(Context context) {
		mEvents = context.getSharedPreferences("data_collect", Context.MODE_PRIVATE);
	}

	public void addEvent(Context context, String event) {
		mEvents.edit().putInt(event, getCount(event) + 1).commit();
	}

	public void addEvent(Context context, String event, String value) {
		addEvent(context, event + ":" + value);
	}

	public void onceEvent(Context context, String event) {
		if (getCount(event) == 0) {
			addEvent(context, event);
		}
	}

	public void onceEvent(Context context, String event, String value) {
		onceEvent(context, event + ":" + value);
	}

	private int getCount(String event) {
		return mEvents.getInt(event, 0);
	}

	public void onResume(Activity activity) {
		addEvent(activity, "resume:" + activity.getLocalClassName());
	}

	public void onPause(Activity activity) {
		addEvent(activity, "pause:" + activity.getLocalClassName());
	}
}
