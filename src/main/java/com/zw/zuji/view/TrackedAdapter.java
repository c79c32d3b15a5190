/*
 * Builds one fixed-size row per user for a Gallery, showing a round head image, a name, the
 * distance from the device's current position, and the user's latest address. For other users, the
 * current position comes from LocationUpLoader and the user's location list from LocationLoader,
 * whose first entry is taken as the latest. An empty list shows a loading or no-location message,
 * depending on the loader's status for that user. The signed-in user's row shows the "me" label
 * and no distance, or a login prompt when no phone number is stored. ViewHolder keeps the row's
 * views in its tag so that recycled rows skip the lookups.
 */
package com.zw.zuji.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lf.app.App;
import com.lf.controler.tools.download.helper.NetLoader;
import com.lf.view.tools.UnitConvert;
import com.lf.view.tools.imagecache.CircleImageView;
import com.mobi.tool.R;
import com.zw.zuji.location.Location;
import com.zw.zuji.location.LocationLoader;
import com.zw.zuji.location.LocationUpLoader;
import com.zw.zuji.user.User;
import com.zw.zuji.user.UserManager;

import java.util.ArrayList;
import java.util.List;

// 已经跟踪好友列表适配器
public class TrackedAdapter extends ArrayAdapter<User> {
	/**
	 * Field initializers run after the ArrayAdapter constructor has stored the context, so
	 * getContext() is already usable here.
	 */
	private int mWidth = UnitConvert.DpToPx(getContext(), 284);
	private int mHeight = UnitConvert.DpToPx(getContext(), 82);

	/**
	 * The resource id 0 is never used, because getView inflates its own layout.
	 */
	public TrackedAdapter(Context context, List<User> objects) {
		super(context, 0, objects);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		User user = getItem(position);
		ViewHolder viewHolder;
		// A new row is inflated and its holder attached as the tag; a recycled row already carries
		// its holder from an earlier call.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(getContext(),
					R.layout(getContext(), "fp_item_tracked_users"), null);
			convertView.setTag(viewHolder);
			viewHolder.mImageHead = (CircleImageView) convertView
					.findViewById(R.id(getContext(),
							"tracked_users_image_head"));
			viewHolder.mTextName = (TextView) convertView.findViewById(R.id(
					getContext(), "tracked_users_text_name"));
			viewHolder.mTextDistance = (TextView) convertView
					.findViewById(R.id(getContext(),
							"tracked_users_text_distance"));
			viewHolder.mTextLocation = (TextView) convertView
					.findViewById(R.id(getContext(),
							"tracked_users_text_location"));
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.mImageHead.setImagePath(user.getUserHeadPath());
		// Rows are matched to the signed-in user by id, so both user ids and the UserManager user
		// must be non-null.
		if (!user.getId().equals(
				UserManager.getInstance(getContext()).getUser().getId())) {

			String nickName = user.getName();

			viewHolder.mTextName.setText(nickName);
			LatLng latLng = LocationUpLoader.getInstance(
					this.getContext()).getCurLatLng();
			ArrayList<Location> list = LocationLoader.getInstance(
					this.getContext()).get(user.getId());
			// A null list and an empty list are handled alike.
			if (list == null || list.size() == 0) {
				if (LocationLoader.getInstance(this.getContext())
						.getLoadingStatus(user.getId()) == NetLoader.EnumLoadingStatus.Loading) {
					viewHolder.mTextLocation.setText(getContext().getString(
							R.string(getContext(), "data_load_loading")));
				} else
					viewHolder.mTextLocation.setText(getContext().getString(
							R.string(getContext(), "user_details_no_location")));
			} else {
				Location latest = list.get(0);
				if (latLng == null)
					viewHolder.mTextDistance.setText("");
				else {
					double distance = DistanceUtil.getDistance(latLng,
							latest.mLatLng);
					if (distance >= 0) {
						String unit;
						// Exactly 1000 m still falls into the metre branch. For example, 1234.567
						// m becomes 1.234567, then (int)(123.4567)/100 gives 1.23 km, truncated
						// rather than rounded.
						if (distance > 1000) {
							distance /= 1000;
							distance = (int) (distance * 100) / (double) 100;
							unit = getContext().getString(
									R.string(getContext(), "map_km"));
						} else {
							// The value stays a double, so 850.9 m is appended as "850.0".
							distance = (int) distance;
							unit = getContext().getString(
									R.string(getContext(), "map_m"));
						}
						StringBuffer sb = new StringBuffer(getContext()
								.getString(R.string(getContext(), "map_distance")));

						// spanStart is the length of the localized prefix and spanEnd is the end
						// of the number, so only the digits are coloured and the unit is not.
						int spanStart = sb.length();
						sb.append(distance);
						int spanEnd = sb.length();

						sb.append(unit);

						viewHolder.mTextDistance.setText(sb);
						// The text is read back from the view and wrapped in a
						// SpannableStringBuilder so that the red span can be laid over the number.
						SpannableStringBuilder b = new SpannableStringBuilder(
								viewHolder.mTextDistance.getText().toString());

						ForegroundColorSpan f = new ForegroundColorSpan(
								Color.RED);

						b.setSpan(f, spanStart, spanEnd,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						viewHolder.mTextDistance.setText(b);
					} else
						viewHolder.mTextDistance.setText("");
				}
				if (latest.mAddress != null)
					viewHolder.mTextLocation.setText(getContext().getString(
							R.string(getContext(), "map_latest_location"))
							+ latest.mAddress);
				else
					viewHolder.mTextLocation.setText("");
			}
		} else {
			viewHolder.mTextName.setText(App.string("map_me"));
			viewHolder.mTextDistance.setText("");
			User me = UserManager.getInstance(getContext()).getUser();
			if (me.getPhoneNum() == null || "".equals(me.getPhoneNum())) {
				viewHolder.mTextLocation.setText(App.string("map_login"));
			} else {
				ArrayList<Location> list = LocationLoader.getInstance(
						this.getContext()).get(user.getId());
				if (list == null || list.size() == 0) {
					if (LocationLoader.getInstance(this.getContext())
							.getLoadingStatus(user.getId()) == NetLoader.EnumLoadingStatus.Loading) {
						viewHolder.mTextLocation.setText(getContext().getString(
								R.string(getContext(), "data_load_loading")));
					} else
						viewHolder.mTextLocation
								.setText(getContext()
										.getString(
												R.string(getContext(),
														"user_details_no_location")));
				} else {
					Location latest = list.get(0);
					if (latest.mAddress != null)
						viewHolder.mTextLocation.setText(getContext()
								.getString(
										R.string(getContext(),
												"map_latest_location"))
								+ latest.mAddress);
					else
						viewHolder.mTextLocation.setText("");
				}
			}

		}

		// These params are set on every call, so each row is always 284×82 dp whatever size the
		// inflated layout declares.
		Gallery.LayoutParams lp = new Gallery.LayoutParams(mWidth, mHeight);
		convertView.setLayoutParams(lp);

		return convertView;
	}

	/**
	 * An inner, non-static class, so each holder keeps a reference to its adapter.
	 */
	public class ViewHolder {
		public CircleImageView mImageHead;
		public TextView mTextName;
		public TextView mTextDistance;
		public TextView mTextLocation;
	}
}
