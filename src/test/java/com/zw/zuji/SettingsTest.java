/*
 * Tests the settings screen. It checks the version label with its channel name and the update
 * check, which answers with a toast or a dialog depending on the version the server reports. It
 * also checks that the feedback entry opens the chat login screen.
 */
package com.zw.zuji;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.activity.SettingsActivity;
import com.easemob.helpdeskdemo.ui.LoginActivity;

import org.junit.Test;

/** Settings: version and channel, update check against the server, feedback chat. */
public class SettingsTest extends AppTest {
	@Test
	public void showsVersionChecksUpdateAndOpensFeedback() throws Exception {
		// Version code 1 matches the app, so the check ends with the up-to-date toast.
		server.setLatestVersion(1, "1.0", "");
		SettingsActivity a = buildActivity(SettingsActivity.class).setup().get();
		View update = a.findViewById(R.id.settings_update);
		assertEquals("当前版本:1.0  official", ((TextView) ((ViewGroup) update).getChildAt(1)).getText().toString());
		update.performClick();
		assertEquals(a.getString(R.string.settings_loading), getTextOfLatestToast());
		waitFor(() -> "已是最新版本".equals(getTextOfLatestToast()));
		// The higher code 2, with a download address, makes the check show a dialog whose title
		// names 2.0.
		server.setLatestVersion(2, "2.0", "http://127.0.0.1/zuji.apk");
		update.performClick();
		waitFor(() -> getLatestAlertDialog() != null);
		server.setLatestVersion(1, "1.0", "");
		assertTrue(shadowOf(getLatestAlertDialog()).getTitle().toString().contains("2.0"));
		a.findViewById(R.id.settings_feedback).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("问题反馈", i.getStringExtra("title"));
	}
}
