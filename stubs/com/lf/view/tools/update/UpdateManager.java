// Stand-in for the maker's update library: asks the server for the latest version and compares it with
// the installed one. A newer one is offered for download; none is said so unless the check is silent.
package com.lf.view.tools.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lf.controler.tools.download.DownloadCheckTask;
import com.lf.controler.tools.download.helper.NetLoader;

import org.json.JSONObject;

import java.util.HashMap;

public class UpdateManager {
	private Context mContext;
	private VersionLoader mLoader;

	public UpdateManager(Context context) {
		mContext = context;
	}

	public void checkUpdate(DownloadCheckTask task, boolean silent) {
		release();
		mLoader = new VersionLoader(task, silent);
		mLoader.loadWithParams(new HashMap<String, String>(), new HashMap<String, String>());
	}

	public void release() {
		if (mLoader != null) {
			mLoader.release();
		}
	}

	private class VersionLoader extends NetLoader {
		private DownloadCheckTask mTask;
		private boolean mSilent;

		VersionLoader(DownloadCheckTask task, boolean silent) {
			super(mContext);
			mTask = task;
			mSilent = silent;
		}

		@Override
		public String getAction() {
			return "lf_update_check";
		}

		@Override
		public DownloadCheckTask initDownloadTask() {
			return mTask;
		}

		@Override
		public String parse(String jsonStr, Object... params) {
			try {
				JSONObject json = new JSONObject(jsonStr);
				if (!"ok".equals(json.getString("status"))) {
					return json.getString("message");
				}
				JSONObject version = json.getJSONObject("data");
				int installed = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
				if (version.optInt("version_code") > installed) {
					final String url = version.getString("url");
					new AlertDialog.Builder(mContext).setTitle("发现新版本 " + version.getString("version_name"))
							.setPositiveButton("下载", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
								}
							}).setNegativeButton("以后再说", null).show();
				} else if (!mSilent) {
					Toast.makeText(mContext, "已是最新版本", Toast.LENGTH_SHORT).show();
				}
				return "OK";
			} catch (Exception e) {
				return e.toString();
			}
		}
	}
}
