/*
 * Fills a marker layout's time and address labels from a PeriodLocation and returns the view's
 * drawing cache as a marker bitmap. The time label depends on whether start equals end, whether
 * both fall on one day, and whether that day is today or yesterday.
 */
package com.zw.zuji.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.mobi.tool.R;
import com.zw.zuji.location.PeriodLocation;
import com.zw.zuji.location.TimeFormatUtils;
import com.zw.zuji.user.User;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MarkerView {
	public static Bitmap getMarker(Context context, View view, User user, PeriodLocation location) {
		// The drawing cache is enabled before the labels are filled, so getDrawingCache can render
		// the updated view.
		view.setDrawingCacheEnabled(true);
		View markerView = initMarker(context, view, user, location);
		return markerView.getDrawingCache();
	}

	public static View initMarker(Context context, View view, User user, PeriodLocation location) {
		TextView timeView = (TextView) view.findViewById(R.id(context, "marker_text_time"));
		Date today = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat(context.getString(R.string(context, "time_format_day")));
		String startDate = dateFormat.format(location.mStartTime);
		String endDate = dateFormat.format(location.mEndTime);
		String nowDate = dateFormat.format(today);
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
		String startTime = timeFormat.format(location.mStartTime);
		String endTime = timeFormat.format(location.mEndTime);
		// When start and end are equal, the label shows one time. That time has no prefix if the
		// day is today, a yesterday prefix if it was yesterday, and the date otherwise.
		if (location.mStartTime == location.mEndTime) {// 开始时间等于结束时间
			if (startDate.equals(nowDate)) {// 是今天
				timeView.setText(startTime);
			} else if (TimeFormatUtils.isYesteray(location.mStartTime)) {
				timeView.setText((new StringBuilder(context.getString(R.string(context, "map_yesterday"))).append(" ")
						.append(startTime)).toString());
			} else {// 非今天
				timeView.setText((new StringBuilder(startDate).append(" ").append(startTime)).toString());
			}
		} else {// 开始时间不等于结束时间
			// For example, a stay from 09:00 to 11:30 today reads "09:00 - 11:30". On an older
			// single day, the date comes first and then the range.
			if (startDate.equals(endDate)) {// 同一天
				if (startDate.equals(nowDate)) {// 同一天是今天
					timeView.setText((new StringBuilder(startTime).append(" - ").append(endTime)).toString());
				} else if (TimeFormatUtils.isYesteray(location.mStartTime)) {
					// For a single day that was yesterday, the yesterday string is put before both
					// times.
					timeView.setText((new StringBuilder(context.getString(R.string(context, "map_yesterday"))).append(" ")
							.append(startTime).append(" - ")
							.append(context.getString(R.string(context, "map_yesterday")))).append(" ").append(endTime)
							.toString());
				} else {
					timeView.setText((new StringBuilder(startDate).append(" ").append(startTime).append(" - ").append(endTime))
							.toString());
				}
			} else {// 非同一天
				// Across days, only the side that falls yesterday is labelled. A start yesterday
				// gives the yesterday string, then "start - end". An end yesterday gives the start
				// date and time, then the yesterday string before the end time.
				if (TimeFormatUtils.isYesteray(location.mStartTime)) {
					timeView.setText((new StringBuilder(context.getString(R.string(context, "map_yesterday"))).append(" ")
							.append(startTime).append(" - ").append(endTime)).toString());
				} else if (TimeFormatUtils.isYesteray(location.mEndTime)) {
					timeView.setText((new StringBuilder(startDate).append(" ").append(startTime).append(" - ")
							.append(context.getString(R.string(context, "map_yesterday"))).append(" ").append(endTime))
							.toString());
				} else {
					timeView.setText((new StringBuilder(startDate).append(" ").append(startTime).append(" - ").append(endTime))
							.toString());
				}
			}
		}

		TextView locationView = (TextView) view.findViewById(R.id(context, "marker_text_location"));
		locationView.setText(location.mAddress);

		return view;
	}
}
