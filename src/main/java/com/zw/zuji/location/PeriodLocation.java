/*
 * Extends a Location with an id and the start and end of a stay.
 */
package com.zw.zuji.location;

import java.util.Date;

/**
 * 一段时间内停留的位置
 */
public class PeriodLocation extends Location {
	public String mId;
	public Date mStartTime;
	public Date mEndTime;
}
