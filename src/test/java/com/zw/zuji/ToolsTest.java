/*
 * Clicks the tools button and then the logo on a set-up request list. Each click must start the
 * web screen with the configured tools URL as showUri and the web_title string as title.
 */
package com.zw.zuji;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.activity.SmsActivity;
import com.lf.view.tools.activity.WebActivity;

import org.junit.Test;

/** The tools button and the logo open the tools page. */
public class ToolsTest extends AppTest {
	@Test
	public void toolsButtonAndLogoOpenToolsPage() {
		SmsActivity a = buildActivity(SmsActivity.class).setup().get();
		assertNotNull(Config.mToolsUrl);
		for (int id : new int[] { R.id.sms_button_tools, R.id.sms_image_logo }) {
			a.findViewById(id).performClick();
			// Robolectric takes the intent off its queue here, so the second click is checked
			// against its own intent, not the first one again.
			Intent i = shadowOf(a).getNextStartedActivity();
			assertEquals(WebActivity.class.getName(), i.getComponent().getClassName());
			assertEquals(Config.mToolsUrl, i.getStringExtra("showUri"));
			assertEquals(a.getString(R.string.web_title), i.getStringExtra("title"));
		}
	}
}
