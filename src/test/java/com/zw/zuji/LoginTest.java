/*
 * Tests UserManager logins against the local server. An IMEI login fills in the user and
 * broadcasts the result. A verified phone number is saved and reused by later logins until it is
 * cleared. A refusal broadcasts the server's message, and a failed login retries on a connectivity
 * broadcast.
 */
package com.zw.zuji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.lf.controler.tools.download.helper.NetLoader.EnumLoadingStatus;
import com.zw.zuji.user.User;
import com.zw.zuji.user.UserManager;

import org.junit.Test;

import java.util.List;

/** Login by IMEI or by the saved phone account, and again when the network is back. */
public class LoginTest extends AppTest {
	private User login() throws Exception {
		UserManager manager = UserManager.getInstance(app);
		manager.login();
		waitFor(() -> manager.getUser().getId() != null);
		return manager.getUser();
	}

	private void setImei(String value) {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(value);
	}

	/**
	 * Returns the latest broadcast the app sent, which these tests expect to be the login result.
	 */
	private Intent lastLoginBroadcast() {
		List<Intent> intents = shadowOf(app).getBroadcastIntents();
		return intents.get(intents.size() - 1);
	}

	@Test
	public void loginByImeiFillsTheUserAndBroadcasts() throws Exception {
		User user = login();
		assertFalse(user.getCode().isEmpty());
		assertFalse(user.getEasemobPassword().isEmpty());
		assertEquals(UserManager.LOGIN_ACTION, lastLoginBroadcast().getAction());
		assertTrue(lastLoginBroadcast().getBooleanExtra("baseloader_status", false));
	}

	@Test
	public void boundPhoneIsUsedByTheNextLoginUntilCleared() throws Exception {
		String userId = login().getId();
		// The phone number is made unique per test from the IMEI's first four characters, and
		// verfy binds it to the logged-in user.
		UserManager.getInstance(app).verfy("13800138000" + imei.substring(0, 4), "1234");
		waitFor(() -> UserManager.getInstance(app).getUser().getPhoneNum().startsWith("138"));
		// Dropping the singletons makes the next login start from saved state only. The new IMEI
		// then shows that the saved phone, not the device, picks the account.
		dropSingletons();
		setImei("another phone " + imei);
		assertEquals(userId, login().getId());
		assertEquals(EnumLoadingStatus.LoadSuccess, UserManager.getInstance(app).getLoginStatus());
		UserManager.getInstance(app).clearLoginPhoneFromLocal();
		dropSingletons();
		// With the phone cleared, login falls back to the new IMEI and gets a different user.
		assertNotEquals(userId, login().getId());
	}

	@Test
	public void refusalBroadcastsTheServersMessage() throws Exception {
		login();
		// An empty verification code is refused, and the failure broadcast carries the server's
		// message text.
		UserManager.getInstance(app).verfy("13900139000", "");
		waitFor(() -> !lastLoginBroadcast().getBooleanExtra("baseloader_status", true));
		assertEquals("账号不存在", lastLoginBroadcast().getStringExtra("message"));
	}

	@Test
	public void loginRunsAgainWhenTheNetworkIsBack() throws Exception {
		// An empty IMEI makes the first login fail.
		setImei("");
		UserManager.getInstance(app).login();
		waitFor(() -> UserManager.getInstance(app).getLoginStatus() == EnumLoadingStatus.LoadFail);
		setImei(imei);
		// The connectivity broadcast starts a fresh login, which now succeeds with the real IMEI.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> UserManager.getInstance(app).getUser().getId() != null);
	}
}
