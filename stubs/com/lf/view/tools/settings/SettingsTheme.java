// Stand-in for the maker's view library: the looks that settings rows and their dialogs take.
package com.lf.view.tools.settings;

public class SettingsTheme {
	public static int mTitleEnableStyle;
	public static int mSummaryEnableStyle;
	public static int mDialogBg;
	public static int mDialogTitleBg;
	public static int mDialogSummarySize;
	public static int mButtonBg;
	public static int[] mDialogSummaryColor;
	public static int mDialogTitleEnableStyle;
	public static int mButtonTextStyle;
	public static int mCheckBoxDrawable;
	public static int mExpandableIconDrawable;
}
