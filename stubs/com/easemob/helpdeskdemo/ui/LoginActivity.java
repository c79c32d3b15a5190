// Stand-in for the help-desk service's chat screen: shows its title and the extras it was opened with.
package com.easemob.helpdeskdemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class LoginActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		setTitle(extras.getString("title"));
		StringBuilder text = new StringBuilder();
		for (String key : extras.keySet()) {
			text.append(key).append(": ").append(extras.get(key)).append('\n');
		}
		TextView view = new TextView(this);
		view.setText(text);
		setContentView(view);
	}
}
