/*
 * Drives the request-list screen as the app opens it, with the local server answering on its own
 * thread. Helpers post to the server directly, as a second client would, to create or answer
 * requests behind the activity's back. Tests cover list order and status, contact picking, number
 * checks, the pay-then-send flow, an answer arriving through the chat channel, opening an answer
 * on the map, and quitting with back.
 */
package com.zw.zuji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.activity.SmsActivity;
import com.activity.SmsLocationMapActivity;
import com.lf.app.App;
import com.lf.tools.comm.CommunicationCenter;
import com.wanpu.pay.PayConnect;
import com.zw.zuji.location.LocationSmsLoader;
import com.zw.zuji.user.UserManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

/** The request list as the app opens it: list, contact, send, pay, answer, open and quit. */
public class SmsActivityTest extends AppTest {
	private SmsActivity activity;
	private ListView list;

	/** Calls the server stand-in as another phone would. */
	private JSONObject call(String path, String form) throws Exception {
		// Posts the form as the request body, so the form must already be URL-encoded key=value
		// pairs joined by &.
		HttpURLConnection connection = (HttpURLConnection) new URL(Config.mServerUrl + path).openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		// The \\A delimiter makes Scanner return the whole body as one token; only the reply's
		// data object is returned.
		return new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getJSONObject("data");
	}

	private void open() throws Exception {
		activity = Robolectric.buildActivity(SmsActivity.class).setup().get();
		list = activity.findViewById(App.id("sms_list_sms"));
		// Waits until the activity's first load of the request list has succeeded.
		waitFor(() -> LocationSmsLoader.getInstance(app).getLoadingStaus().name().equals("LoadSuccess"));
	}

	private String rowText(int position, String id) {
		// Builds a fresh row view from the adapter instead of reading an on-screen child.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(App.id(id))).getText().toString();
	}

	private void send(String phone) {
		((EditText) activity.findViewById(App.id("sms_edit_code"))).setText(phone);
		activity.findViewById(App.id("sms_button_send")).performClick();
	}

	private void clickPay() {
		ShadowDialog.getLatestDialog().findViewById(App.id("base_dialog_text_button")).performClick();
	}

	private String sentRequest(String phone) throws Exception {
		String userId = UserManager.getInstance(app).getUser().getId();
		// Creates a request on the server for the current user directly, without the activity or
		// payment, and returns its id.
		return call("sms_send", "user_id=" + userId + "&phone=" + phone).getString("sms_id");
	}

	private void answer(String smsId) throws Exception {
		// Marks the request as answered with position 39.9, 116.4 and address 北京.
		call("sms_answer", "sms_id=" + smsId + "&lat=39.9&lng=116.4&address=北京");
	}

	@Test
	public void listShowsTheUsersRequestsNewestFirst() throws Exception {
		open();
		answer(sentRequest("13800000001"));
		sentRequest("13800000002");
		// Requests made behind the activity's back appear only after this explicit reload.
		LocationSmsLoader.getInstance(app).loadSms();
		waitFor(() -> list.getAdapter().getCount() == 3);// two requests and the note
		// Newest first: the open request, sent second, is on top, and the answered one is below
		// it.
		assertEquals("13800000002", rowText(0, "sms_text_name"));
		assertEquals(App.string("sms_unread"), rowText(0, "sms_text_status"));
		assertEquals(App.string("sms_readed"), rowText(1, "sms_text_status"));
		// Both requests were sent today, so only the hour and minute are shown.
		assertTrue(rowText(1, "sms_text_time").matches("\\d\\d:\\d\\d"));
	}

	@Test
	public void closesWithAnotherAppKey() {
		// Changing the UMENG_APPKEY meta-data before setup makes the activity finish itself while
		// starting.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putString("UMENG_APPKEY", "other");
		var a = Robolectric.buildActivity(SmsActivity.class).setup();
		assertTrue(a.get().isFinishing());
		a.destroy();
	}

	@Test
	public void pickedContactFillsTheNumberCleaned() throws Exception {
		open();
		ShadowContentResolver resolver = shadowOf(app.getContentResolver());
		Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
		// Both cursors return their value for every column: the contact lookup yields id 7, and
		// the phone lookup yields the formatted number.
		resolver.setCursor(contact, new Row("7"));
		resolver.setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new Row("+86 138-0013-8000"));
		activity.findViewById(App.id("sms_button_contact")).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
		// The +86 prefix, spaces and dashes are dropped, leaving the 11 digits.
		assertEquals("13800138000", ((EditText) activity.findViewById(App.id("sms_edit_code"))).getText().toString());
	}

	@Test
	public void shortNumberIsRefusedAndUnpaidSendEndsInPayFailure() throws Exception {
		open();
		// Seven digits are refused before any payment is asked.
		send("1380013");
		assertEquals(App.string("sms_phone_err"), ShadowToast.getTextOfLatestToast());
		send("13800138000");
		TextView message = ShadowDialog.getLatestDialog().findViewById(App.id("base_dialog_text_message"));
		// The pay dialog quotes the configured fee per request.
		assertTrue(message.getText().toString().contains(Config.mFee + ""));
		// PayConnect reports unpaid unless the test flag is set, and AppTest resets that flag
		// after each test, so payment fails with the 未支付 reason.
		clickPay();
		assertEquals(App.string("main_pay_failed") + "未支付", ShadowToast.getTextOfLatestToast());
		send("13800138000");
		// A failed payment grants nothing, so the next send asks for payment again.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(App.id("base_dialog_text_button")));
	}

	@Test
	public void paidRightSendsRequestAndItsAnswerOpensOnTheMap() throws Exception {
		open();
		// With the paid flag set, the first send's payment succeeds and the second send actually
		// sends.
		PayConnect.setPaidForTest(true);
		send("13800138000");
		clickPay();
		send("13800138000");
		// The waiting dialog stays open until the send request finishes.
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		waitFor(() -> !wait.isShowing());
		assertEquals(App.string("sms_success"), ShadowToast.getTextOfLatestToast());
		assertEquals("13800138000", rowText(0, "sms_text_name"));

		list.performItemClick(null, 0, 0);
		// An unanswered request does not open; clicking it only repeats its status.
		assertEquals(App.string("sms_unread"), ShadowToast.getTextOfLatestToast());
		Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		// Registers a 500 ms duration for the default notification sound so the media player
		// shadow can prepare and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(500, 0));
		String smsId = LocationSmsLoader.getInstance(app).get().get(0).mId;
		answer(smsId);
		// Delivers a chat message carrying the sms_id, the form MyMsgHandler acts on, which
		// reloads the list and announces the answer.
		CommunicationCenter.getInstance(app).receiveMessage("{\"sms_id\":\"" + smsId + "\"}");
		waitFor(() -> rowText(0, "sms_text_status").equals(App.string("sms_readed")));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Collects the players created from here on, to catch the sound started for the answer.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// Runs the main looper 500 ms ahead so delayed work for the answered row gets done.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertFalse(shadowOf(list.getChildAt(0)).getAnimations().isEmpty());
		assertFalse(players.isEmpty());// the notification sound

		// An answered request opens the map with its stored address and coordinates.
		list.performItemClick(null, 0, 0);
		Intent map = shadowOf(activity).getNextStartedActivity();
		assertEquals(SmsLocationMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("北京", map.getStringExtra("address"));
		assertEquals(39.9, map.getDoubleExtra("lat", 0), 1e-9);
	}

	@Test
	public void backTwiceQuicklyQuits() throws Exception {
		open();
		// The first back press only warns, and a second one soon after finishes the activity;
		// AppTest resets the last-press time between tests.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(App.string("sms_quit"), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(activity.isFinishing());
	}

	/** One contacts row whose every column holds the value. */
	private static class Row extends BaseCursor {
		/**
		 * Returned for every column.
		 */
		private final String value;

		Row(String value) {
			this.value = value;
		}

		/**
		 * Always reports that it is on its single row.
		 */
		@Override
		public boolean moveToFirst() {
			return true;
		}

		@Override
		public int getColumnIndex(String column) {
			// Every column name maps to index 0.
			return 0;
		}

		@Override
		public String getString(int column) {
			return value;
		}

		/**
		 * Has nothing to release.
		 */
		@Override
		public void close() {
		}
	}
}
