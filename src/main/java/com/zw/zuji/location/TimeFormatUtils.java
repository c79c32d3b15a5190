/*
 * Provides date helpers for labelling times relative to now, using the device's default time zone.
 */
package com.zw.zuji.location;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatUtils {
	/**
	 * isNow compares the absolute gap, so a time up to 5 minutes in the future also counts as now.
	 */
	private static final long NOW_SPAN = 5 * 60 * 1000; // 5分钟内算“现在”

	/**
	 * 服务器时间"yyyy-MM-dd HH:mm:ss"转为Date，无法解析时为null
	 */
	public static Date convertToDate(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
		} catch (ParseException e) {
			return null;
		}
	}

	public static boolean isNow(Date date) {
		return Math.abs(System.currentTimeMillis() - date.getTime()) < NOW_SPAN;
	}

	public static boolean isToday(Date date) {
		return isDaysAgo(date, 0);
	}

	public static boolean isYesteray(Date date) {
		return isDaysAgo(date, 1);
	}

	/**
	 * Compares calendar days as yyyyMMdd text. For example, with days 1 and the time 00:10, a time
	 * of 23:59 on the previous date matches, although it was only 11 minutes ago.
	 */
	private static boolean isDaysAgo(Date date, int days) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_YEAR, -days);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		return format.format(day.getTime()).equals(format.format(date));
	}
}
