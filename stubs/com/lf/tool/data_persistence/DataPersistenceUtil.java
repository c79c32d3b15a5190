// Stand-in for the maker's storage library: one stored file a name.
package com.lf.tool.data_persistence;

import android.content.Context;

public class DataPersistenceUtil {
	public static FileDataUtil getFileDataUtil(Context context, String name) {
		return new FileDataUtil(context.getSharedPreferences(name, Context.MODE_PRIVATE));
	}
}
