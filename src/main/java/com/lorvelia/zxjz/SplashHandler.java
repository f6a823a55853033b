/*
 * Splash flow for IndexActivity. The ad callback swaps in a remote image when the server names
 * one. When the splash animation ends, the listener messages the handler, which opens
 * ZxlcIndexActivity and closes the splash.
 */
package com.lorvelia.zxjz;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;

import com.google.gson.JsonParser;
import com.lorvelia.zxjz.http.RequestCallback;
import com.lorvelia.zxjz.util.ImageLoaderFactory;

class SplashHandler extends Handler {

	IndexActivity activity;

	SplashHandler(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Intent intent = new Intent(activity, ZxlcIndexActivity.class);
		intent.putExtra("tag", true);
		activity.startActivity(intent);
		// Finishing the splash means Back from the index screen does not return to it.
		activity.finish();
	}
}

class AdConfigCallback implements RequestCallback {

	IndexActivity activity;

	AdConfigCallback(IndexActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(String body) {
		String url = JsonParser.parseString(body).getAsJsonObject().get("imgurl").getAsString();
		// An empty imgurl keeps the current image and leaves pendingUrl unset.
		if (url.length() > 0) {
			activity.pendingUrl = url;
			ImageLoaderFactory.getImageLoader().displayImage(url, activity.splashImage);
		}
	}

	/**
	 * Failures are ignored; navigation still happens when the animation ends.
	 */
	public void onFailure(String error) {
	}
}

class SplashAnimationListener implements Animation.AnimationListener {

	IndexActivity activity;

	SplashAnimationListener(IndexActivity activity) {
		this.activity = activity;
	}

	public void onAnimationEnd(Animation animation) {
		// handleMessage ignores what, so any message sent here navigates.
		activity.handler.sendEmptyMessage(0);
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
