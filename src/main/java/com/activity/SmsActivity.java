/*
 * Main screen for asking a phone number for its location and viewing the replies. The user picks
 * or types a number, LocationSmsSender sends the request, and the replies show in a list backed by
 * LocationSmsLoader. One broadcast receiver is registered in onCreate and unregistered in
 * onDestroy; it handles the auto-login, list-load, send and new-location broadcasts by refreshing
 * the list adapter. For a new location it also schedules a runnable that shakes the matching row
 * and plays the notification sound. Sending needs the "send_sms" right; without it a payment
 * dialog leads to PayConnect, and a successful payment grants the right.
 */
package com.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.lf.app.App;
import com.lf.controler.tools.DeviceData;
import com.lf.controler.tools.SoftwareData;
import com.lf.tools.datacollect.DataCollect;
import com.lf.view.tools.DialogClickListener;
import com.lf.view.tools.DialogManager;
import com.lf.view.tools.activity.WebActivity;
import com.lf.view.tools.update.UpdateManager;
import com.mobi.tool.R;
import com.wanpu.pay.PayConnect;
import com.wanpu.pay.PayResultListener;
import com.zw.zuji.Config;
import com.zw.zuji.Consts;
import com.zw.zuji.location.LocationSms;
import com.zw.zuji.location.LocationSmsLoader;
import com.zw.zuji.location.LocationSmsSender;
import com.zw.zuji.right.RightsManager;
import com.zw.zuji.user.User;
import com.zw.zuji.user.UserManager;
import com.zw.zuji.view.CustomToastShow;
import com.zw.zuji.view.SmsAdapter;
import com.zw.zuji.view.Utils;

import java.util.HashMap;

/**
 * The activity is its own click, list-item, dialog and payment listener, so each callback below
 * tells its cases apart by view id, dialog id or result code.
 */
public class SmsActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
		DialogClickListener, PayResultListener {
	/**
	 * Kept in a field so the quit hint from the first back press can be cancelled when the second
	 * press closes the screen.
	 */
	private CustomToastShow mToast = new CustomToastShow();
	private UpdateManager mManager;
	/**
	 * Static, so the double-back timing lives beyond one activity instance; starting at 0 makes
	 * the first press always count as slow.
	 */
	private static long mLastClickTime = 0;
	/**
	 * Every broadcast carries a baseloader_status flag and a message. A failure only shows the
	 * message as a toast; a success is routed by its action.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			boolean isSuccess = intent.getBooleanExtra("baseloader_status", false);
			String message = intent.getStringExtra("message");
			// The wait dialog opened in onClick is closed whether the send succeeded or failed, so
			// it is dismissed before the status is checked.
			if (action.equals(mLocationSmsSender.getAction())) {
				DialogManager.getDialogManager().onCancel(SmsActivity.this,
						"send_sms");
			}
			if (!isSuccess) {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			} else {
				// Auto-login success is the point where a user id exists, so the list load that
				// onCreate could not start is started here.
				if (action.equals(UserManager.getInstance(SmsActivity.this).getAutoLoginAction())) {
					LocationSmsLoader.getInstance(SmsActivity.this).loadSms();
				} else if (action.equals(LocationSmsLoader.getInstance(SmsActivity.this).getAction())) {
					// The list has a footer, so setAdapter wrapped the SmsAdapter in a
					// HeaderViewListAdapter; the cast unwraps it to refresh the rows in place.
					ListView listView = (ListView) findViewById(App.id("sms_list_sms"));
					HeaderViewListAdapter adapter = (HeaderViewListAdapter) listView.getAdapter();
					SmsAdapter smsAdapter = (SmsAdapter) adapter.getWrappedAdapter();
					smsAdapter.notifyDataSetChanged();
				} else if (action.equals(mLocationSmsSender.getAction())) {
					DataCollect.getInstance(App.mContext)
					.addEvent(SmsActivity.this, "send_sms_success");
					DataCollect.getInstance(App.mContext)
					.onceEvent(SmsActivity.this, "send_sms_success_once");
					Toast.makeText(SmsActivity.this, App.string("sms_success"),
							Toast.LENGTH_SHORT).show();
					ListView listView = (ListView) findViewById(App.id("sms_list_sms"));
					HeaderViewListAdapter adapter = (HeaderViewListAdapter) listView.getAdapter();
					SmsAdapter smsAdapter = (SmsAdapter) adapter.getWrappedAdapter();
					smsAdapter.notifyDataSetChanged();
				} else if (action.equals(LocationSmsLoader.getInstance(SmsActivity.this).getNewSmsLocationAction())) {
					DataCollect.getInstance(App.mContext)
					.addEvent(SmsActivity.this, "receive_location_sms");
					DataCollect.getInstance(App.mContext)
					.onceEvent(SmsActivity.this, "receive_location_sms_once");
					ListView listView = (ListView) findViewById(App.id("sms_list_sms"));
					HeaderViewListAdapter adapter = (HeaderViewListAdapter) listView.getAdapter();
					SmsAdapter smsAdapter = (SmsAdapter) adapter.getWrappedAdapter();
					smsAdapter.notifyDataSetChanged();
					// The id is kept in a field and the highlight is delayed by 500 ms, so the
					// list can lay out the refreshed rows before the runnable looks for the
					// matching child.
					newSmsId = intent.getStringExtra("sms_id");
					mHandler.postDelayed(mRunnable, 500);
				}
			}
		}
	};
	/**
	 * Id of the newest incoming reply that still waits for its highlight; an empty string means
	 * none is pending.
	 */
	private String newSmsId = "";
	private LocationSmsSender mLocationSmsSender;
	
	/**
	 * Created on the UI thread, so the posted runnable touches views on that thread.
	 */
	private Handler mHandler = new Handler();
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			if (isFinishing() || "".equals(newSmsId)) {
				return;
			}
			// Searches the rows for newSmsId, shakes that row if it is on screen, and plays the
			// default notification sound once.
			ListView listView = (ListView) findViewById(App.id("sms_list_sms"));
			HeaderViewListAdapter adapter = (HeaderViewListAdapter) listView.getAdapter();
			SmsAdapter smsAdapter = (SmsAdapter) adapter.getWrappedAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				LocationSms locationSms = smsAdapter.getItem(i);
				if (newSmsId.equals(locationSms.mId)) {
					// getChildAt only indexes on-screen children, so the first visible position is
					// subtracted. For example, item 7 with first visible item 5 is child 2; an
					// off-screen match gives null and skips the animation.
					View child = listView.getChildAt(i - listView.getFirstVisiblePosition());
					if (child != null) {
						// With CycleInterpolator(4) the 10-pixel translation swings back and forth
						// four times over 500 ms, which gives a shake rather than a slide.
						TranslateAnimation anim = new TranslateAnimation(child.getX(), child.getX() + 10, 0, 0);
						anim.setInterpolator(new CycleInterpolator(4));
						anim.setDuration(500);
						child.startAnimation(anim);
					}
					// The id is cleared before the sound plays, so a later run does nothing for
					// the same reply; the sound plays even when the row was off screen.
					newSmsId = "";
					Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					Ringtone r = RingtoneManager.getRingtone(App.mContext, uri);
					r.play();
					break;
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(App.layout("fp_activity_sms"));
		
		// On KitKat and later the window draws under translucent bars, so this placeholder view is
		// given the status bar height to keep the content below it; older versions hide it.
		View statusBar = findViewById(R.id(this, "status_bar"));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
			lp.height = Utils.getStatusHeight(this);
			statusBar.setLayoutParams(lp);
		} else {
			statusBar.setVisibility(View.GONE);
		}
		
		// The screen closes at once unless the manifest metadata UMENG_APPKEY holds exactly this
		// literal. Nothing below then runs, not even the receiver registration, which is why
		// onDestroy checks mLocationSmsSender first.
		if (!"YOUR_UMENG_APPKEY".equals(SoftwareData.getMetaData("UMENG_APPKEY", this))) {
			finish();
			return;
		}
		DataCollect.getInstance(this).addEvent(this, "tx_id", "YOUR_TX_APP_ID");
		findViewById(App.id("sms_button_contact")).setOnClickListener(this);
		findViewById(App.id("sms_button_send")).setOnClickListener(this);
		findViewById(App.id("sms_button_settings")).setOnClickListener(this);
		findViewById(App.id("sms_button_tools")).setOnClickListener(this);
		findViewById(App.id("sms_image_logo")).setOnClickListener(this);
		
		ListView listView = (ListView) findViewById(App.id("sms_list_sms"));
		// The footer is added before setAdapter, so the list wraps the adapter in the
		// HeaderViewListAdapter that the receiver, the runnable and onItemClick all cast to.
		View textNote = View.inflate(this, App.layout("fp_layout_sms_note"), null);
		listView.addFooterView(textNote);
		// This adapter is built once; later loads refresh it through notifyDataSetChanged instead
		// of setting a new one.
		SmsAdapter smsAdapter = new SmsAdapter(this, LocationSmsLoader.getInstance(this).get());
		listView.setAdapter(smsAdapter);
		listView.setOnItemClickListener(this);
		
		// The sender has to exist before the filter is built, because its action is one of the
		// four registered.
		mLocationSmsSender = new LocationSmsSender(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(UserManager.getInstance(this).getAutoLoginAction());
		intentFilter.addAction(LocationSmsLoader.getInstance(this).getAction());
		intentFilter.addAction(mLocationSmsSender.getAction());
		intentFilter.addAction(LocationSmsLoader.getInstance(this).getNewSmsLocationAction());
		registerReceiver(mReceiver, intentFilter);
		
		// With a stored, non-empty user id the list loads at once; otherwise login runs first, and
		// its auto-login broadcast starts the load.
		User user = UserManager.getInstance(this).getUser();
		if (user != null && user.getId() != null && !"".equals(user.getId())) {
			LocationSmsLoader.getInstance(this).loadSms();
		} else {
			UserManager.getInstance(this).login();
		}
		
		// Update checks run only for users who hold the send_sms right; otherwise mManager stays
		// null, which onDestroy checks.
		if (RightsManager.getRight(this, "send_sms")) {
			mManager = new UpdateManager(this);
			mManager.checkUpdate(Consts.getUpdateDownloadTask(), true);
		}
	}

	@SuppressLint("UseSparseArrays")
	@Override
	public void onClick(View view) {
		if (view.getId() == App.id("sms_button_contact")) {
			DataCollect.getInstance(App.mContext).addEvent(this, "click_contact");
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
			intent.setType("vnd.android.cursor.dir/contact");
			intent.setData(ContactsContract.Contacts.CONTENT_URI);
			// Request code 100 links the contact picker result to onActivityResult.
			startActivityForResult(intent, 100);
		} else if (view.getId() == App.id("sms_button_send")) {
			DataCollect.getInstance(App.mContext).addEvent(this, "click_send");
			DataCollect.getInstance(App.mContext).onceEvent(this, "click_send_once");
			EditText editText = (EditText) findViewById(R.id(this, "sms_edit_code"));
			String phone = editText.getText().toString();
			// Entries shorter than 11 characters are rejected; for example, a 10-digit number only
			// shows the error toast and sends nothing.
			if (phone == null || phone.length() < 11) {
				Toast.makeText(this, App.string("sms_phone_err"), Toast.LENGTH_SHORT).show();
			} else {
				if (RightsManager.getRight(App.mContext, "send_sms")) {
					// The wait dialog is registered under the id send_sms, which the receiver
					// cancels when the send broadcast arrives.
					mLocationSmsSender.sendSms(phone, true);
					View waitDialogView = View.inflate(this, App.layout("base_layout_wait_dialog"), null);
					DialogManager.getDialogManager().onShow(this, waitDialogView, 
							new HashMap<Integer, String>(), "send_sms", this);
				} else {
					DataCollect.getInstance(App.mContext)
					.addEvent(this, "pay", "show_pay");
					DataCollect.getInstance(App.mContext)
					.onceEvent(this, "pay_once", "show_pay");
					View payDialogView = View.inflate(this, App.layout("base_layout_dialog"), null);
					HashMap<Integer, String> idAndContents = new HashMap<Integer, String>();
					idAndContents.put(App.id("base_dialog_text_title"), App.string("main_pay_title"));
					String payText = App.string("main_pay_text");
					// Every @ in the price text is replaced by Config.mFee before the dialog shows
					// it.
					payText = payText.replace("@", Config.mFee + "");
					idAndContents.put(App.id("base_dialog_text_title"), App.string("main_pay_title"));
					idAndContents.put(App.id("base_dialog_text_message"), payText);
					idAndContents.put(App.id("base_dialog_text_button"), App.string("main_pay_button"));
					DialogManager.getDialogManager().onShow(this, payDialogView, 
							idAndContents, "pay", this);
				}
			}
		}
		if (view.getId() == App.id("sms_button_settings")) {
			Intent intent = new Intent();
			intent.setClass(this, SettingsActivity.class);
			startActivity(intent);
		}
		// The tools button and the logo both open the same web page at Config.mToolsUrl.
		if (view.getId() == App.id("sms_button_tools") || 
				view.getId() == App.id("sms_image_logo")) {
			Intent intent = new Intent();
			intent.setClass(this, WebActivity.class);
			intent.putExtra("showUri", Config.mToolsUrl);
			intent.putExtra("title", App.string("web_title"));
			startActivity(intent);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) adapterView.getAdapter();
		// The footer note takes the last position, so that position and anything past it are
		// ignored. With 3 replies getCount() is 4, and only positions 0 to 2 open a map.
		if (position < 0 || position >= adapter.getCount() - 1) {
			return;
		}
		SmsAdapter smsAdapter = (SmsAdapter) adapter.getWrappedAdapter();
		LocationSms locationSms = smsAdapter.getItem(position);
		// Status 1 means the reply has not come back yet, so there is no location to show.
		if (locationSms.mStatus == 1) {
			Toast.makeText(this, App.string("sms_unread"), Toast.LENGTH_SHORT).show();
		} else {
			DataCollect.getInstance(App.mContext)
			.addEvent(this, "open_location");
			DataCollect.getInstance(App.mContext)
			.onceEvent(this, "open_location_once");
			// Coordinates, address and receive time travel as extras; SmsLocationMapActivity
			// builds a PeriodLocation from them.
			Intent intent = new Intent(App.mContext, SmsLocationMapActivity.class);
			intent.putExtra("phone", locationSms.mReceiverPhone);
			intent.putExtra("address", locationSms.mLocation.mAddress);
			intent.putExtra("lat", locationSms.mLocation.mLatLng.latitude);
			intent.putExtra("lng", locationSms.mLocation.mLatLng.longitude);
			intent.putExtra("time", locationSms.mReceiveTime);
			startActivity(intent);
		}
	}

	@Override
	public void onDialogItemClick(View dialogView, String dialogId) {
		// The check expects the dialog id as "pay" followed by this activity's string form, and
		// only a click on the dialog's button goes on to payment.
		if (dialogId.equals("pay" + this) && dialogView.getId() == App.id("base_dialog_text_button")) {
			DialogManager.getDialogManager().onCancel(this, "pay");
			String userid = DeviceData.getImei(this);
			// The order id joins the device IMEI and the current time in milliseconds, so attempts
			// from one device get different ids.
			String orderid = DeviceData.getImei(this) + "_" + System.currentTimeMillis();
	        PayConnect.getInstance(this).pay(this, orderid, userid, 
	        		Config.mFee,
	        		App.string("app_name"), "sms_location", null, this);
	        DataCollect.getInstance(App.mContext)
			.addEvent(this, "pay", "go_to_pay");
			DataCollect.getInstance(App.mContext)
			.onceEvent(this, "pay_once", "go_to_pay");
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// These fields stay null when onCreate returned early or skipped the update check. The
		// receiver is unregistered only when the sender exists, because onCreate creates the
		// sender and registers the receiver together.
		if (mManager != null) {
			mManager.release();
		}
		if (mLocationSmsSender != null) {
			unregisterReceiver(mReceiver);
			mLocationSmsSender.release();
		}
		// The shared loader and the payment connection are released with this screen.
		LocationSmsLoader.getInstance(this).release();
		PayConnect.getInstance(this).close();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 双击返回退出程序
			long currentTime = System.currentTimeMillis();
			// Two presses within 800 ms finish the activity. Presses at t and t+500 give 500 and
			// exit; at t+900 the hint just shows again. abs stops a backward clock change from
			// counting as a fast press.
			long timeD = Math.abs(currentTime - mLastClickTime);
			mLastClickTime = currentTime;
			if (timeD < 800) {
				if (mToast != null) {
					mToast.cancel();
				}
				finish();
			}
			if (mToast == null) {
				mToast = new CustomToastShow();
			}
			mToast.showToast(this, getString(R.string(this, "sms_quit")),
					Toast.LENGTH_SHORT);
			// Returning true consumes the back key, so the screen closes only through the
			// double-press path.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == RESULT_OK) {
			Cursor cursor = null;
			Cursor phones = null;
			try {
				DataCollect.getInstance(App.mContext).addEvent(this, "chrose_contact_success");
				Uri uri = data.getData(); 
				// 创建内容解析者
				ContentResolver contentResolver = getContentResolver();
				cursor = contentResolver.query(uri, null, null, null, null);
				// The picked contact's _ID is used to query its phone rows, and only the first
				// row's number is taken.
				if (cursor.moveToFirst()) {
					String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
					phones = getContentResolver().query(Phone.CONTENT_URI, null, Phone.CONTACT_ID
					+ "=?", new String[] { contactId }, null);
					if (phones != null) {
						phones.moveToFirst();
						// data1 is the number column of the phone rows. Dashes, spaces and "+86"
						// are removed, so "+86 139-1234-5678" becomes "13912345678", which passes
						// the length check in onClick.
						String phone = phones.getString(phones.getColumnIndex("data1"));
						phone = phone.replaceAll("-", "");
						phone = phone.replaceAll(" ", "");
						phone = phone.replace("+86", "");
						EditText editText = (EditText) findViewById(R.id(this, "sms_edit_code"));
						editText.setText(phone);
					}
				}
			} catch (Exception e) {
				// Any failure, such as a null cursor or a missing column, shows the exception
				// text; the finally block closes both cursors either way.
				Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
			} finally {
				if (phones != null) {
					phones.close();
				}
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}
	
	@Override
	public void onPayFinish(Context context, String order_id, int result_code,
			String result_string, int pay_type, float amount,
			String extra) {
		// Result code 0 means success: the payment view is closed, the order confirmed and the
		// send_sms right stored, so the next send press goes straight to sending.
		if (result_code == 0) {
			DataCollect.getInstance(App.mContext)
			.addEvent(this, "pay", "pay_success");
			DataCollect.getInstance(App.mContext)
			.addEvent(this, "pay_success", Config.mFee + "");
			DataCollect.getInstance(App.mContext)
			.onceEvent(this, "pay_once", "pay_success");
			Toast.makeText(this, App.string("main_pay_success"), Toast.LENGTH_LONG).show();
			PayConnect.getInstance(this).closePayView(context);
			PayConnect.getInstance(this).confirm(order_id, pay_type);
			RightsManager.setRight(this, "send_sms", true);
		} else {
			DataCollect.getInstance(App.mContext)
			.addEvent(this, "pay", "pay_failed:" + result_string);
			DataCollect.getInstance(App.mContext)
			.onceEvent(this, "pay_once", "pay_failed");
			// On failure the payment text from the result is added to the toast, and the right
			// stays unset.
			Toast.makeText(this, App.string("main_pay_failed") + result_string, Toast.LENGTH_LONG).show();
		}
	}

}
