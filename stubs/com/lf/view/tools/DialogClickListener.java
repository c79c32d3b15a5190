// Stand-in for the maker's view library: told which view of a shown dialog was clicked.
package com.lf.view.tools;

import android.view.View;

public interface DialogClickListener {
	void onDialogItemClick(View dialogView, String dialogId);
}
