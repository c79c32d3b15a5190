// Stand-in for the maker's resource library: finds each resource by name and type in the app's package.
package com.mobi.tool;

import android.content.Context;

public class R {
	private static int find(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int bool(Context context, String name) {
		return find(context, name, "bool");
	}

	public static int integer(Context context, String name) {
		return find(context, name, "integer");
	}

	public static int dimen(Context context, String name) {
		return find(context, name, "dimen");
	}

	public static int anim(Context context, String name) {
		return find(context, name, "anim");
	}

	public static int id(Context context, String name) {
		return find(context, name, "id");
	}

	public static int drawable(Context context, String name) {
		return find(context, name, "drawable");
	}

	public static int layout(Context context, String name) {
		return find(context, name, "layout");
	}

	public static int style(Context context, String name) {
		return find(context, name, "style");
	}

	public static int string(Context context, String name) {
		return find(context, name, "string");
	}

	public static int array(Context context, String name) {
		return find(context, name, "array");
	}

	public static int raw(Context context, String name) {
		return find(context, name, "raw");
	}

	public static int color(Context context, String name) {
		return find(context, name, "color");
	}

	public static int xml(Context context, String name) {
		return find(context, name, "xml");
	}

	public static int menu(Context context, String name) {
		return find(context, name, "menu");
	}
}
