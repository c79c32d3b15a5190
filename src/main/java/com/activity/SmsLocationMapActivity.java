/*
 * Shows one location reply on a map. onCreate reads the phone, address, coordinates and time from
 * the launching intent, builds a PeriodLocation from them, centres the map there and fills the
 * marker layout through MarkerView. 800 ms later that layout is captured as a bitmap marker.
 * Marker descriptors are kept in mMarkers so both the delayed task and onDestroy can recycle them;
 * onDestroy also drops pending handler tasks before destroying the map view.
 */
package com.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.lf.app.App;
import com.lf.tools.datacollect.DataCollect;
import com.mobi.tool.R;
import com.zw.zuji.location.PeriodLocation;
import com.zw.zuji.location.TimeFormatUtils;
import com.zw.zuji.view.MarkerView;
import com.zw.zuji.view.Utils;

import java.util.ArrayList;

@SuppressLint("UseSparseArrays")
public class SmsLocationMapActivity extends Activity implements View.OnClickListener {
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Descriptors made for markers; they are recycled when a new marker replaces them and when the
	 * screen is destroyed.
	 */
	private ArrayList<BitmapDescriptor> mMarkers = new ArrayList<BitmapDescriptor>();
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "fp_activity_sms_location"));
		
		View statusBar = findViewById(R.id(this, "status_bar"));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) statusBar.getLayoutParams();
			lp.height = Utils.getStatusHeight(this);
			statusBar.setLayoutParams(lp);
		} else {
			statusBar.setVisibility(View.GONE);
		}
		
		mMapView = (MapView) findViewById(R.id(this, "map_map"));
		mBaiduMap = mMapView.getMap();
		// Zoom 13 is set first; the later newLatLng update moves only the centre.
		final MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(13.0f);
		mBaiduMap.setMapStatus(msu);
		// The MapView's child at index 1 is hidden only when it is an image or zoom control, so
		// other layouts stay untouched.
		View child = mMapView.getChildAt(1);
		if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
			child.setVisibility(View.INVISIBLE);
		}
		mMapView.showScaleControl(false);
		mMapView.showZoomControls(false);
		
		findViewById(R.id(this, "map_button_close")).setOnClickListener(this);
		
		Intent intent = getIntent();
		String phone = intent.getStringExtra("phone");
		TextView textTitle = (TextView) findViewById(App.id("map_text_title"));
		textTitle.setText(App.string("sms_location_title").replace("#", phone));
		final PeriodLocation period = new PeriodLocation();
		period.mAddress = intent.getStringExtra("address");
		// Missing coordinate extras fall back to 0, 0.
		double lat = intent.getDoubleExtra("lat", 0);
		double lng = intent.getDoubleExtra("lng", 0);
		period.mLatLng = new LatLng(lat, lng);
		period.mStartTime = TimeFormatUtils.convertToDate(intent.getStringExtra("time"));
		// Start and end are both the receive time, so the marker describes a single moment.
		period.mEndTime = period.mStartTime;
		
		MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(period.mLatLng);
		mBaiduMap.setMapStatus(update);
		final View markerView = findViewById(App.id("map_layout_marker"));
		MarkerView.initMarker(App.mContext, markerView, null, period);
		// The 800 ms delay lets the marker layout be measured and drawn first, since
		// getDrawingCache captures the view as laid out.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Clearing the map and recycling the old descriptors first leaves exactly one
				// marker on the map.
				mBaiduMap.clear();
				for (BitmapDescriptor bd : mMarkers) {
					bd.recycle();
				}
				mMarkers.clear();
				markerView.setDrawingCacheEnabled(true);
				Bitmap marker = markerView.getDrawingCache();
				BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(marker);
				mMarkers.add(bd);
				MarkerOptions markerOptions = new MarkerOptions().position(period.mLatLng).icon(bd)
						.zIndex(9).draggable(true).title(period.mId);
				markerOptions.animateType(MarkerOptions.MarkerAnimateType.grow);
				mBaiduMap.addOverlay(markerOptions);
			}
		}, 800);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == App.id("map_button_close")) {
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		DataCollect.getInstance(this).onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		DataCollect.getInstance(this).onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing pending callbacks keeps the delayed marker task from touching the map after it
		// is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		mMapView.onDestroy();
		for (BitmapDescriptor bd : mMarkers) {
			bd.recycle();
		}
		mMarkers.clear();
	}
}
