// Stand-in for the maker's storage library: the pending changes to one stored file.
package com.lf.tool.data_persistence;

import android.content.SharedPreferences;

public class DataEditor {
	final SharedPreferences.Editor mEditor;

	DataEditor(SharedPreferences.Editor editor) {
		mEditor = editor;
	}

	public void putString(String key, String value) {
		mEditor.putString(key, value);
	}
}
