/*
 * Tests location features against the local server. A device fix is uploaded and read back,
 * tracked-user rows show distance and latest address, and footprint rows label their times
 * relative to today.
 */
package com.zw.zuji;

import static android.Manifest.permission.*;
import static com.lf.controler.tools.download.helper.NetLoader.EnumLoadingStatus.LoadSuccess;
import static com.zw.zuji.ViewTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;
import com.zw.zuji.location.*;
import com.zw.zuji.user.*;
import com.zw.zuji.view.*;
import java.net.URL;
import java.time.LocalDate;
import java.util.Arrays;
import org.json.JSONObject;
import org.junit.Test;

/** Location upload, tracked rows and the footprint list. */
public class LocationTest extends AppTest {
	LocationUpLoader up;
	/**
	 * Holds the elapsed time of the last simulated fix, in nanoseconds.
	 */
	long time;

	String login() throws Exception {
		var m = UserManager.getInstance(app);
		m.login();
		waitFor(() -> m.getUser().getId() != null);
		// Permission is granted before init, because requestLocationUpdates would otherwise throw
		// a SecurityException that init swallows, leaving no updates.
		shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
		(up = LocationUpLoader.getInstance(app)).init();
		return m.getUser().getId();
	}

	void pos(double lat, double lng) throws Exception {
		var l = new android.location.Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		// Each fix is one minute later than the last, matching the 60-second minimum interval that
		// init requests.
		l.setElapsedRealtimeNanos(time += 60_000_000_000L);
		shadowOf((LocationManager) app.getSystemService("location")).simulateLocation(l);
		waitFor(() -> up.getLoadingStaus() == LoadSuccess);
	}

	@Test
	public void uploadsDevicePosition() throws Exception {
		String id = login();
		pos(39.9, 116.4);
		var l = LocationLoader.getInstance(app).get(id);
		waitFor(() -> !l.isEmpty());
		// Both the remembered position and the first stored location equal the simulated fix.
		assertEquals("39.9,116.4 39.9,116.4", ll(up.getCurLatLng()) + " " + ll(l.get(0).mLatLng));
	}

	String get(String query) throws Exception {
		return new String(new URL(Config.mServerUrl + query).openStream().readAllBytes(), "UTF-8");
	}

	User user(String s) throws Exception {
		var u = new User();
		// Appending a suffix to this test's IMEI logs in a different device, so f and g are
		// distinct new users.
		u.setId(new JSONObject(get("login_imei?imei=" + imei + s)).getJSONObject("data").getString("user_id"));
		return u;
	}

	String row(TrackedAdapter a, int i) {
		return show(a.getView(i, null, null), "tracked_users_text_", "name distance location");
	}

	@Test
	public void trackedRows() throws Exception {
		login();
		User f = user("f"), g = user("g");
		get("location_upload?lat=0&lng=0.005&address=A&user_id=" + f.getId());
		var a = new TrackedAdapter(app, Arrays.asList(UserManager.getInstance(app).getUser(), f, g));
		assertEquals("我||登录后可查看自己的位置|", row(a, 0));
		// f's list is still loading when its row is first built.
		assertEquals("||正在加载…|", row(a, 1));
		waitFor(() -> !(row(a, 1) + row(a, 2)).contains("…"));
		assertEquals("||暂无位置|", row(a, 2));
		// From (0, 0) to f's point is 0.005° of longitude at the equator, about 555 m, which is
		// shown in metres with one decimal.
		pos(0, 0);
		assertEquals("|距离：555.0米|最新位置：A|", row(a, 1));
		// Moving to -0.015 widens the gap to 0.02°, about 2,220 m, which is shown in kilometres
		// with two decimals.
		pos(0, -0.015);
		assertEquals("|距离：2.22公里|最新位置：A|", row(a, 1));
	}

	@Test
	public void footprintList() {
		long d = midnight(), h = 3600000;
		// Builds three stays from offsets to d. The first runs from 00:01 today until now, the
		// second from 23:00 two days ago to 23:00 yesterday, and the third from 22:00 to 22:30 two
		// days ago.
		var a = new LocationAdapter(app, Arrays.asList(p(d + 60000, System.currentTimeMillis()), p(d - 25 * h, d - h),
				p(d - 26 * h, d - 25 * h - h / 2)), null);
		String s = "";
		for (int i = 0; i < 3; i++) {
			s += show(a.getView(i, null, null), "location_",
					"text_date point text_time point_start text_date_start text_time_start point_start_1") + "\n";
		}
		// The running stay reads 现在, and the one ending yesterday reads 昨天, with its start given
		// as the full date. The third shows its end and start times, 22:30 and 22:00.
		assertEquals("现在|*|00:01|\n昨天|23:00|" + LocalDate.now().minusDays(2) + "|23:00|\n*|22:30|*|22:00|*|\n", s);
	}
}
