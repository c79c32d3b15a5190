// Stand-in for the maker's network library: tells its listeners when mobile data or wifi goes on or off,
// fed by the system's connectivity broadcasts.
package com.lf.controler.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class NetWorkManager {
	public interface IMobileDataListener {
		void onSwitch(boolean isOpen);
	}

	public interface IWifiListener {
		void onSwitch(boolean isOpen);

		void onStateChange(int state);
	}

	private static NetWorkManager mInstance;

	public static NetWorkManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new NetWorkManager(context.getApplicationContext());
		}
		return mInstance;
	}

	private ArrayList<IMobileDataListener> mMobileDataListeners = new ArrayList<IMobileDataListener>();
	private ArrayList<IWifiListener> mWifiListeners = new ArrayList<IWifiListener>();

	private NetWorkManager(Context context) {
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = manager.getActiveNetworkInfo();
				boolean connected = info != null && info.isConnected();
				if (!connected || info.getType() == ConnectivityManager.TYPE_MOBILE) {
					for (IMobileDataListener listener : mMobileDataListeners) {
						listener.onSwitch(connected);
					}
				}
				if (!connected || info.getType() == ConnectivityManager.TYPE_WIFI) {
					for (IWifiListener listener : mWifiListeners) {
						listener.onStateChange(info == null ? NetworkInfo.State.DISCONNECTED.ordinal() : info.getState().ordinal());
						listener.onSwitch(connected);
					}
				}
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public void addMobileDataListener(IMobileDataListener listener) {
		mMobileDataListeners.add(listener);
	}

	public void addWifiListener(IWifiListener listener) {
		mWifiListeners.add(listener);
	}
}
