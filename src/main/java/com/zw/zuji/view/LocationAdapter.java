/*
 * Lists PeriodLocation stays as timeline rows, each showing an end time and a start time, with a
 * date header only where the calendar day changes. getView reuses rows through ViewHolder. It
 * compares each item's formatted day against its neighbour's start day and against its own start
 * day. The "now", today and yesterday strings, chosen through TimeFormatUtils, replace plain
 * dates.
 */
package com.zw.zuji.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobi.tool.R;
import com.zw.zuji.location.PeriodLocation;
import com.zw.zuji.location.TimeFormatUtils;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 足迹详情Adapter
 * 
 * 
 */
public class LocationAdapter extends ArrayAdapter<PeriodLocation> {
	/**
	 * Shared by all rows. The day pattern comes from the time_format_day string resource; the time
	 * pattern is hours and minutes.
	 */
	private SimpleDateFormat mDateFormat, mTimeFormat;

	public LocationAdapter(Context context, List<PeriodLocation> periodLocations,
			String userId) {
		super(context, 0, periodLocations);
		
		mDateFormat = new SimpleDateFormat(context.getString(R.string(context, "time_format_day")));
		mTimeFormat = new SimpleDateFormat("HH:mm");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are looked up once per inflated row and kept in the tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout(getContext(), "fp_item_location_1"), null);
			viewHolder.mTextTime = (TextView) convertView.findViewById(R.id(getContext(), "location_text_time"));
			viewHolder.mTextAddress = (TextView) convertView
					.findViewById(R.id(getContext(), "location_text_address"));
			viewHolder.mTextDate = (TextView) convertView.findViewById(R.id(getContext(), "location_text_date"));
			viewHolder.mImagePoint = (ImageView) convertView.findViewById(R.id(getContext(), "location_point"));

			viewHolder.mTextTimeStart = (TextView) convertView.findViewById(R.id(getContext(), "location_text_time_start"));
			viewHolder.mTextDateStart = (TextView) convertView.findViewById(R.id(getContext(), "location_text_date_start"));
			viewHolder.mImagePointStart = (ImageView) convertView.findViewById(R.id(getContext(), "location_point_start"));
			viewHolder.mImagePointStart1 = (ImageView) convertView.findViewById(R.id(getContext(), "location_point_start_1"));
			viewHolder.mLayoutDateStart = convertView.findViewById(R.id(getContext(), "location_layout_date_start"));
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PeriodLocation periodLocation = getItem(position);
		if (periodLocation != null) {
			String dateTime = mDateFormat.format(periodLocation.mEndTime);
			String dateTimeStart = mDateFormat.format(periodLocation.mStartTime);
			// Every branch sets visibility both ways, because a recycled row keeps whatever the
			// previous item set. The first row never shows an end-date header, and its end time
			// reads as the "now" string when TimeFormatUtils.isNow accepts it.
			if (position == 0) {
				viewHolder.mTextDate.setVisibility(View.INVISIBLE);
				viewHolder.mImagePoint.setVisibility(View.GONE);
				if (TimeFormatUtils.isNow(periodLocation.mEndTime)) {
					viewHolder.mTextTime.setText(getContext().getString(R.string(getContext(), "user_details_now")));
				} else {
					viewHolder.mTextTime.setText(mTimeFormat.format(periodLocation.mEndTime));
				}
			} else {
				viewHolder.mTextTime.setText(mTimeFormat.format(periodLocation.mEndTime));
				// The end day is compared with the previous item's start day. When both format to
				// the same string, the header is hidden and the point shown. Otherwise the header
				// shows today, yesterday or the formatted date, and the point is hidden.
				PeriodLocation location = getItem(position - 1);
				String locationDateTime = mDateFormat.format(location.mStartTime);
				if (locationDateTime.equals(dateTime)) {
					viewHolder.mTextDate.setVisibility(View.GONE);
					viewHolder.mImagePoint.setVisibility(View.VISIBLE);
				} else {
					viewHolder.mTextDate.setVisibility(View.VISIBLE);
					if (TimeFormatUtils.isToday(periodLocation.mEndTime)) {
						viewHolder.mTextDate.setText(getContext().getString(R.string(getContext(), "user_details_today")));
					} else if (TimeFormatUtils.isYesteray(periodLocation.mEndTime)) {
						viewHolder.mTextDate.setText(getContext().getString(R.string(getContext(), "user_details_yesterday")));
					} else {
						viewHolder.mTextDate.setText(dateTime);
					}

					viewHolder.mImagePoint.setVisibility(View.GONE);
				}
			}
			// The same choice is made for the start side within one item. A stay that begins and
			// ends on the same formatted day shows a point, while one spanning two days shows its
			// start date label.
			if(dateTime.equals(dateTimeStart)){
				viewHolder.mTextDateStart.setVisibility(View.GONE);
				viewHolder.mImagePointStart.setVisibility(View.VISIBLE);
			}else{
				viewHolder.mTextDateStart.setVisibility(View.VISIBLE);
				viewHolder.mImagePointStart.setVisibility(View.GONE);
				if (TimeFormatUtils.isToday(periodLocation.mStartTime)) {
					viewHolder.mTextDateStart.setText(getContext().getString(R.string(getContext(), "user_details_today")));
				} else if (TimeFormatUtils.isYesteray(periodLocation.mStartTime)) {
					viewHolder.mTextDateStart.setText(getContext().getString(R.string(getContext(), "user_details_yesterday")));
				} else {
					viewHolder.mTextDateStart.setText(dateTimeStart);
				}
			}
			// The extra start point is shown only on the last row.
			if(position == getCount()-1){
				viewHolder.mImagePointStart1.setVisibility(View.VISIBLE);
			}else{
				viewHolder.mImagePointStart1.setVisibility(View.GONE);
			}
			viewHolder.mTextTimeStart.setText(mTimeFormat.format(periodLocation.mStartTime));
			viewHolder.mTextAddress.setText(periodLocation.mAddress);
			
		}

		return convertView;
	}

	public class ViewHolder {
		public TextView mTextTime, mTextAddress, mTextDate;
		public ImageView mImagePoint;
		public TextView mTextTimeStart, mTextDateStart;
		public ImageView mImagePointStart, mImagePointStart1;
		public View mLayoutDateStart;
	}
}
