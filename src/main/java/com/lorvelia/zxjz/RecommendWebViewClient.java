/*
 * Helpers for the recommended-apps web page: links stay in the view, and downloads go to whichever
 * app handles the URL.
 */
package com.lorvelia.zxjz;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebViewClient;

// 设了 WebViewClient，链接就在本 WebView 内打开
class RecommendWebViewClient extends WebViewClient {

	RecommendWebViewClient(AppsActivity activity) {
	}
}

class RecommendDownloadListener implements DownloadListener {

	AppsActivity activity;

	RecommendDownloadListener(AppsActivity activity) {
		this.activity = activity;
	}

	public void onDownloadStart(String url, String agent, String disposition, String type, long length) {
		// Hands the URL to the system with ACTION_VIEW instead of downloading inside the WebView.
		// agent, disposition, type and length are ignored.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
