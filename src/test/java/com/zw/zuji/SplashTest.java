/*
 * Checks that the welcome screen, after 1500 ms of simulated main-looper time, has started the
 * request list and is finishing itself.
 */
package com.zw.zuji;

import static android.os.Looper.getMainLooper;
import static java.time.Duration.ofMillis;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import com.activity.SmsActivity;
import com.activity.WelcomeActivity;

import org.junit.Test;

/** The splash goes on to the request list after its delay. */
public class SplashTest extends AppTest {
	@Test
	public void splashOpensRequestListAndFinishes() {
		WelcomeActivity a = buildActivity(WelcomeActivity.class).setup().get();
		// Runs the main looper's delayed posts due within 1500 ms. If the switch came later,
		// getNextStartedActivity would give null and the next line would throw.
		shadowOf(getMainLooper()).idleFor(ofMillis(1500));
		assertEquals(SmsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
