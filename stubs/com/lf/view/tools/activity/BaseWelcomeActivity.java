// Stand-in for the maker's view library: a splash screen that, after a moment, opens the class given to
// setGoToClass with its bundle and finishes.
package com.lf.view.tools.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class BaseWelcomeActivity extends Activity {
	private static final long SPLASH_TIME = 1500;

	public void setGoToClass(final String className, final Bundle bundle) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				intent.setClassName(BaseWelcomeActivity.this, className);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		}, SPLASH_TIME);
	}
}
