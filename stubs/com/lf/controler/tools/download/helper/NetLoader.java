// Stand-in for the maker's download library: posts the params to the loader's DownloadCheckTask off the
// main thread, hands the answer to parse() on the main thread and broadcasts getAction() with
// "baseloader_status" (parse() answered "OK") and "message" (parse()'s answer or the failure).
package com.lf.controler.tools.download.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lf.controler.tools.download.DownloadCheckTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public abstract class NetLoader {
	public enum EnumLoadingStatus {
		UnLoad, Loading, LoadSuccess, LoadFail
	}

	private Context mContext;
	private EnumLoadingStatus mStatus = EnumLoadingStatus.UnLoad;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mReleased;

	public NetLoader(Context context) {
		mContext = context;
	}

	public abstract String getAction();

	public abstract DownloadCheckTask initDownloadTask();

	public abstract String parse(String jsonStr, Object... params);

	public Context getContext() {
		return mContext;
	}

	public EnumLoadingStatus getLoadingStaus() {
		return mStatus;
	}

	/** Sends urlParams in the address and postParams as the form body. */
	public void loadWithParams(HashMap<String, String> urlParams, HashMap<String, String> postParams) {
		mStatus = EnumLoadingStatus.Loading;
		mReleased = false;
		final String url = initDownloadTask().mUrl + "?" + encode(urlParams);
		final String body = encode(postParams);
		new Thread() {
			@Override
			public void run() {
				String answer = null;
				String error = null;
				try {
					answer = post(url, body);
				} catch (Exception e) {
					error = e.toString();
				}
				final String result = answer;
				final String failure = error;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						finish(result, failure);
					}
				});
			}
		}.start();
	}

	/** Drops the answer of a request still running. */
	public void release() {
		mReleased = true;
	}

	private void finish(String answer, String error) {
		if (mReleased) {
			mStatus = EnumLoadingStatus.UnLoad;
			return;
		}
		String message = error != null ? error : parse(answer);
		boolean success = "OK".equals(message);
		mStatus = success ? EnumLoadingStatus.LoadSuccess : EnumLoadingStatus.LoadFail;
		Intent intent = new Intent(getAction());
		intent.putExtra("baseloader_status", success);
		intent.putExtra("message", message);
		mContext.sendBroadcast(intent);
	}

	private static String encode(HashMap<String, String> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return sb.toString();
	}

	private static String post(String url, String body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(10000);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = connection.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		connection.disconnect();
		return bytes.toString("UTF-8");
	}
}
