/*
 * Process-wide setup: builds the style filters from a string-array resource and initialises the
 * ImageLoader singleton once.
 */
package com.lorvelia.zxjz.aplication;

import android.app.Application;

import com.lorvelia.zxjz.R;
import com.lorvelia.zxjz.bean.SerchFilter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class To8toApplication extends Application {

	/**
	 * Starts empty; CloudCountTask and TypeManagerFragment read it directly.
	 */
	public static String uid = "";

	public List<SerchFilter> styleFilters = new ArrayList<SerchFilter>();

	@Override
	public void onCreate() {
		super.onCreate();
		String[] names = getResources().getStringArray(R.array.zxlc_style);
		for (int i = 0; i < names.length; i++) {
			// Codes are one-based text, so the first style gets "1".
			styleFilters.add(new SerchFilter(names[i], "" + (i + 1)));
		}
		// The singleton needs init before displayImage; Application.onCreate runs before any
		// activity is created.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
