/*
 * Walks the launch path and prints what it finds instead of asserting. The launcher intent opens
 * the welcome screen, and the intent that screen starts after 1500 ms opens the request list. Once
 * the location-SMS loader reports success, the current user's id and each row of the list are
 * printed.
 */
package com.zw.zuji;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.activity.SmsActivity;
import com.activity.WelcomeActivity;
import com.lf.app.App;
import com.zw.zuji.location.LocationSmsLoader;
import com.zw.zuji.user.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The README's start (not one of the tests): the launcher, then what the request list shows. */
public class StartApp extends AppTest {
	@Test
	public void start() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		SmsActivity sms = (SmsActivity) Robolectric.buildActivity(SmsActivity.class, next).setup().get();
		// Only LoadSuccess ends the wait. A loader that ends in LoadFail never matches.
		waitFor(() -> LocationSmsLoader.getInstance(app).getLoadingStaus().name().equals("LoadSuccess"));
		System.out.println(next.getComponent().getShortClassName() + ", user " + UserManager.getInstance(app).getUser().getId());
		ListAdapter list = ((ListView) sms.findViewById(App.id("sms_list_sms"))).getAdapter();
		for (int i = 0; i < list.getCount(); i++) {
			// With no convertView or parent, each call inflates a fresh row.
			View row = list.getView(i, null, null);
			StringBuilder line = new StringBuilder();
			for (String id : new String[] { "sms_text_name", "sms_text_time", "sms_text_status" }) {
				TextView text = row.findViewById(App.id(id));
				// An id the row does not have adds nothing, so a row with none of the three gives
				// an empty line.
				line.append(text == null ? "" : text.getText() + "  ");
			}
			// A row that is itself a TextView is printed by its own text, and the three-field line
			// is dropped.
			System.out.println(row instanceof TextView ? ((TextView) row).getText() : line);
		}
	}
}
