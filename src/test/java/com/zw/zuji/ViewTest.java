/*
 * Checks the map screen, the marker's time texts and the notification popup through their views.
 * Small helpers read the visible texts of a view tree by id prefix, format points, give today's
 * midnight and build PeriodLocation spans. The map test drives SmsLocationMapActivity from intent
 * extras. The marker test calls MarkerView.initMarker on an inflated layout with times around
 * midnight. The popup test finds windows through Robolectric's window manager shadow.
 */
package com.zw.zuji;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.activity.SmsLocationMapActivity;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lf.app.App;
import com.zw.zuji.location.PeriodLocation;
import com.zw.zuji.view.*;
import java.time.*;
import java.util.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The map screen (also the marker's other-day text), MarkerView's other texts and the popup. */
public class ViewTest extends AppTest {
	/**
	 * Joins each visible child named prefix+id. A TextView gives its text followed by a bar,
	 * another view gives "*|", and a hidden view gives nothing. For example, visible title "T" and
	 * content "C" give "T|C|".
	 */
	static String show(View v, String prefix, String ids) {
		String s = "";
		for (String id : ids.split(" ")) {
			View c = v.findViewById(App.id(prefix + id));
			s += c.getVisibility() != View.VISIBLE ? "" : c instanceof TextView ? ((TextView) c).getText() + "|" : "*|";
		}
		return s;
	}

	static String ll(LatLng p) {
		return p.latitude + "," + p.longitude;
	}

	/**
	 * Epoch millis of today's 00:00 in the default zone. This way the marker times fall on today
	 * or yesterday whenever the test runs.
	 */
	static long midnight() {
		return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond() * 1000;
	}

	static PeriodLocation p(long s, long e) {
		PeriodLocation p = new PeriodLocation();
		p.mStartTime = new Date(s);
		// Equal start and end share one Date. The asserts show this prints a single time rather
		// than a range.
		p.mEndTime = s == e ? p.mStartTime : new Date(e);
		return p;
	}

	@Test
	public void mapScreen() {
		var a = Robolectric.buildActivity(SmsLocationMapActivity.class, new Intent().putExtra("phone", "13800138000")
				.putExtra("address", "北京").putExtra("lat", 39.9).putExtra("lng", 116.4)
				.putExtra("time", "2020-01-02 03:04:05")).setup().get();
		View v = a.getWindow().getDecorView();
		var m = ((MapView) v.findViewById(App.id("map_map"))).getMap();
		assertEquals("13800138000的位置|39.9,116.4", show(v, "map_text_", "title") + ll(m.getMapStatus().target));
		// Runs main-looper posts due within 800 ms before the overlays and the marker texts are
		// checked.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(800));
		assertEquals(1, m.getOverlays().size());
		assertEquals("39.9,116.4", ll(m.getOverlays().get(0).getPosition()));
		// The time extra loses its seconds: 03:04:05 shows as 03:04, followed by the address.
		assertEquals("2020-01-02 03:04|北京|", show(v, "marker_text_", "time location"));
		v.findViewById(App.id("map_button_close")).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void markerTimeTexts() {
		View v = View.inflate(app, App.layout("fp_activity_sms_location"), null);
		// d is today 00:00, y is yesterday 23:00, and t is today 00:01. For example, y to t prints
		// "昨天 23:00 - 00:01", with the day word only on the start.
		long d = midnight(), y = d - 3600000, t = d + 60000;
		assertEquals("00:01|", mark(v, t, t));
		assertEquals("昨天 23:00|", mark(v, y, y));
		assertEquals("00:00 - 00:01|", mark(v, d, t));
		assertEquals("昨天 23:00 - 00:01|", mark(v, y, t));
		// A day other than today or yesterday gets its full date on the start. The end, on the
		// same day, shows only its time.
		long o = LocalDate.of(2020, 1, 2).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() * 1000;
		assertEquals("2020-01-02 00:00 - 00:01|", mark(v, o, o + 60000));
	}

	String mark(View v, long s, long e) {
		MarkerView.initMarker(app, v, null, p(s, e));
		return show(v, "marker_text_", "time");
	}

	List<View> views() {
		// The shadow's list holds every view added as a window, so the popup is seen without a
		// real screen.
		return Shadow.<ShadowWindowManagerImpl>extract(app.getSystemService("window")).getViews();
	}

	@Test
	public void popupShowsOnceAndOpensOnClick() {
		WindowUtils.showPopupWindow(app, 0, "T", "C", new Intent("x"));
		// A second call while a popup is up adds no window, so only the first one, T/C with intent
		// x, stays.
		WindowUtils.showPopupWindow(app, 0, "U", "D", new Intent("y"));
		assertEquals(1, views().size());
		View v = views().get(0);
		assertEquals("T|C|", show(v, "notification_", "title content"));
		// Clicking the popup removes its window and starts its intent with FLAG_ACTIVITY_NEW_TASK.
		// The assert joins action and flags, so the flags must be exactly that one.
		v.performClick();
		assertEquals(0, views().size());
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals("x" + FLAG_ACTIVITY_NEW_TASK, i.getAction() + i.getFlags());
		// After the looper runs and hidePopupWindow is called, a popup can be shown again, here
		// with the intent that was just started.
		shadowOf(getMainLooper()).idle();
		WindowUtils.hidePopupWindow();
		WindowUtils.showPopupWindow(app, 0, "T", "C", i);
		assertEquals(1, views().size());
	}
}
