// Stand-in for the maker's image library: shows an image from the app's assets ("assets/...") or a file path.
package com.lf.view.tools.imagecache;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStream;

public class CircleImageView extends ImageView {
	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImagePath(String path) {
		try {
			InputStream in = path.startsWith("assets/") ? getContext().getAssets().open(path.substring(7))
					: new FileInputStream(path);
			setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
		} catch (Exception e) {
			setImageDrawable(null);
		}
	}
}
