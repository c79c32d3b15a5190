package com.zw.zuji;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import server.AppServer;

/**
 * Base of the tests: the app as its manifest starts it, the server stand-in on the address of
 * Config.mServerUrl, and a new phone (IMEI) for each test. Robolectric keeps static state between
 * tests, so the app's singletons are dropped after each one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	private static final String[] SINGLETONS = { "com.zw.zuji.user.UserManager",
			"com.zw.zuji.location.LocationSmsLoader", "com.zw.zuji.location.LocationUpLoader",
			"com.zw.zuji.location.LocationLoader", "com.lf.tools.comm.CommunicationCenter",
			"com.lf.controler.tools.NetWorkManager", "com.lf.tools.datacollect.DataCollect",
			"com.lf.view.tools.DialogManager", "com.wanpu.pay.PayConnect",
			"com.easemob.helpdeskdemo.utils.HelpDeskPreferenceUtils" };

	protected Application app;
	protected AppServer server;
	protected String imei = UUID.randomUUID().toString();

	@Before
	public void startServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = AppServer.start(Config.mServerUrl);
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
	}

	@After
	public void dropSingletons() throws Exception {
		for (String name : SINGLETONS) {
			setStatic(Class.forName(name), "mInstance", null);
		}
		setStatic(com.wanpu.pay.PayConnect.class, "mPaidForTest", false);
		setStatic(com.activity.SmsActivity.class, "mLastClickTime", 0L);
		com.zw.zuji.view.WindowUtils.isShown = false;
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Runs the main looper until the condition holds, while the server answers on its own thread. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("condition not reached");
	}
}
