// Stand-in for the maker's view library: shows a view in a dialog with the given texts on the given ids;
// a click on one of those views calls onDialogItemClick with the dialog's id followed by the activity.
package com.lf.view.tools;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class DialogManager {
	private static DialogManager mInstance;

	public static DialogManager getDialogManager() {
		if (mInstance == null) {
			mInstance = new DialogManager();
		}
		return mInstance;
	}

	private HashMap<String, Dialog> mDialogs = new HashMap<String, Dialog>();

	public void onShow(Activity activity, View view, HashMap<Integer, String> idAndContents, String id,
			final DialogClickListener listener) {
		final String dialogId = id + activity;
		onCancel(activity, id);
		for (Map.Entry<Integer, String> entry : idAndContents.entrySet()) {
			View child = view.findViewById(entry.getKey());
			((TextView) child).setText(entry.getValue());
			child.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onDialogItemClick(v, dialogId);
				}
			});
		}
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(view);
		dialog.show();
		mDialogs.put(dialogId, dialog);
	}

	public void onCancel(Activity activity, String id) {
		Dialog dialog = mDialogs.remove(id + activity);
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
