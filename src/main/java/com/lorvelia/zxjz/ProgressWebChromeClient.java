/*
 * Web view helpers for PublicSendWebActivity. One client ties the progress dialog to page loading,
 * and the other keeps links inside the view.
 */
package com.lorvelia.zxjz;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProgressWebChromeClient extends WebChromeClient {

	PublicSendWebActivity activity;

	ProgressWebChromeClient(PublicSendWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Any progress below 100 calls show, even when the dialog is already showing. Reaching 100
		// closes it.
		if (newProgress < 100)
			activity.progressDialog.show();
		else
			activity.progressDialog.dismiss();
	}
}

// 设了 WebViewClient，链接就在本 WebView 内打开
class ContentWebViewClient extends WebViewClient {

	ContentWebViewClient(PublicSendWebActivity activity) {
	}
}
