/*
 * Shows sent location SMS records newest first by reversing getItem. Each row gives the receiver's
 * phone number and the send time, shortened to the time alone for today or labelled yesterday. It
 * also shows a read or unread status in different colours.
 */
package com.zw.zuji.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lf.app.App;
import com.lf.view.tools.imagecache.CircleImageView;
import com.mobi.tool.R;
import com.zw.zuji.location.LocationSms;
import com.zw.zuji.location.TimeFormatUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 短信历史Adapter
 *
 *
 */
public class SmsAdapter extends ArrayAdapter<LocationSms> {

	public SmsAdapter(Context context, List<LocationSms> objects) {
		super(context, 0, objects);
	}

	// 倒序显示，最新的在最上面
	@Override
	public LocationSms getItem(int position) {
		// Position 0 maps to the last list element; for example, with 5 items position 1 reads
		// index 3. Every caller of getItem, including getView, sees this reversed order.
		return super.getItem(this.getCount() - position -1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocationSms sms = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout(getContext(), "fp_item_sms"), null);
			// Setting the tag before filling the holder is enough, because the tag refers to the
			// same holder object.
			convertView.setTag(holder);
			holder.mImageHead = (CircleImageView) convertView.findViewById(R.id(getContext(), "sms_image_head"));
			holder.mTextName = (TextView) convertView.findViewById(R.id(getContext(), "sms_text_name"));
			holder.mTextTime = (TextView) convertView.findViewById(R.id(getContext(), "sms_text_time"));
			holder.mTextStatus = (TextView) convertView.findViewById(R.id(getContext(), "sms_text_status"));
			// The head image is set only when a row is inflated, since every row uses the same
			// picture.
			holder.mImageHead.setImagePath("assets/head1.jpg");
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTextName.setText(sms.mReceiverPhone);
		Date date = TimeFormatUtils.convertToDate(sms.mSendTime);
		// The formats are rebuilt on every call, and the day pattern comes from the
		// time_format_day string.
		SimpleDateFormat dateFormat = new SimpleDateFormat(App.string("time_format_day"));
		String startDate = dateFormat.format(date);
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
		String startTime = timeFormat.format(date);
		if(TimeFormatUtils.isToday(date)){
			holder.mTextTime.setText(startTime);
		}else if(TimeFormatUtils.isYesteray(date)){
			holder.mTextTime.setText(new StringBuilder(App.string("map_yesterday"))
			.append(" ").append(startTime).toString());
		}else{
			holder.mTextTime.setText(new StringBuilder(startDate).append(" ").append(startTime).toString());
		}
		// Only status 1 counts as unread; any other value is shown as read.
		if(sms.mStatus == 1){//未读
			holder.mTextStatus.setText(getContext().getString(R.string(getContext(), "sms_unread")));
			holder.mTextStatus.setTextColor(App.color("module_1_text_4"));
		}else{//已读
			holder.mTextStatus.setText(getContext().getString(R.string(getContext(), "sms_readed")));
			holder.mTextStatus.setTextColor(App.color("module_1_text_6"));
		}
		return convertView;
	}

	public class ViewHolder {
		public CircleImageView mImageHead;
		public TextView mTextName, mTextStatus, mTextTime;
	}
}
