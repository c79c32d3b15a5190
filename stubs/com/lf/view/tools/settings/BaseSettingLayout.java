// Stand-in for the maker's view library: a settings row with a title (its android:text) and a summary,
// styled from SettingsTheme.
package com.lf.view.tools.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseSettingLayout<T> extends LinearLayout {
	private TextView mSummary;

	public BaseSettingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		TextView title = new TextView(context);
		title.setTextAppearance(SettingsTheme.mTitleEnableStyle);
		title.setText(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0));
		addView(title);
		mSummary = new TextView(context);
		mSummary.setTextAppearance(SettingsTheme.mSummaryEnableStyle);
		addView(mSummary);
	}

	public void setSummary(String summary) {
		mSummary.setText(summary);
	}
}
