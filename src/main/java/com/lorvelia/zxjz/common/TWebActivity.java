/*
 * Static launchers for the web screen. start adds no flags; startWithFlags lets a caller add flags
 * such as FLAG_ACTIVITY_NEW_TASK, which starting from a non-Activity context requires.
 */
package com.lorvelia.zxjz.common;

import android.content.Context;
import android.content.Intent;

import com.lorvelia.zxjz.PublicSendWebActivity;

/**
 * 网页界面，以 "title" 与 "url" 打开
 */
public class TWebActivity extends PublicSendWebActivity {

	public static void start(Context context, String title, String url) {
		startWithFlags(context, title, url, 0);
	}

	public static void startWithFlags(Context context, String title, String url, int flags) {
		Intent intent = new Intent(context, TWebActivity.class);
		// Adding 0 leaves the intent's flags unchanged.
		intent.addFlags(flags);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
}
