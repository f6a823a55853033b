/*
 * Shows a page whose title and URL come from the starting intent, in a WebView with JavaScript,
 * wide viewport and overview mode enabled. Progress and navigation go to separate client objects
 * that receive this activity. For freeapply.php pages the current uid is appended before loading.
 */
package com.lorvelia.zxjz;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.zxjz.aplication.To8toApplication;

public class PublicSendWebActivity extends BaseActivity2 {

	private WebView webView;
	Context context;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Placed after super.onCreate but still before setContentView, which is the latest point a
		// window feature can be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.content_webview);

		TextView headView = (TextView) findViewById(R.id.headview);
		// Requires extras holding "title" and "url"; with no extras getExtras returns null and
		// this line throws.
		headView.setText(getIntent().getExtras().getString("title"));
		String url = getIntent().getExtras().getString("url");
		ImageView closeView = (ImageView) findViewById(R.id.btn_back);
		TextView rightnavView = (TextView) findViewById(R.id.tv_rightnav);
		rightnavView.setVisibility(View.GONE);

		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 显示内容
		webView = (WebView) findViewById(R.id.gjwebview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// Pages can reach this object under the name guanggao, but the class declares no methods.
		webView.addJavascriptInterface(new Guanggao(),"guanggao");
		webView.setWebChromeClient(new ProgressWebChromeClient(this));
		context=this;
		webView.setWebViewClient(new ContentWebViewClient(this));

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");

		// 是否需要添加UID
		if(url.contains("freeapply.php")&&!TextUtils.isEmpty(To8toApplication.uid))
		  url = url + "&uid=" + To8toApplication.uid;

		webView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}else {
				// With no history left the activity finishes, then the default key handling still
				// runs.
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	class Guanggao{
	}

}
