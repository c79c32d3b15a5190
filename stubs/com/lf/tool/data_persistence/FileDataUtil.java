// Stand-in for the maker's storage library: reads one stored file; its editor's changes land on commit().
package com.lf.tool.data_persistence;

import android.content.SharedPreferences;

public class FileDataUtil {
	private SharedPreferences mPreferences;
	private DataEditor mEditor;

	FileDataUtil(SharedPreferences preferences) {
		mPreferences = preferences;
	}

	public String getString(String key, String defaultValue) {
		return mPreferences.getString(key, defaultValue);
	}

	public DataEditor getDataEditor() {
		if (mEditor == null) {
			mEditor = new DataEditor(mPreferences.edit());
		}
		return mEditor;
	}

	public void commit() {
		if (mEditor != null) {
			mEditor.mEditor.commit();
		}
	}
}
