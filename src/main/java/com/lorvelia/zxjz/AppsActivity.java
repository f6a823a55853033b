/*
 * Shows a remote page of recommended apps in a JavaScript-enabled WebView. Page navigation and
 * downloads are handed to separate listener objects that receive this activity. The header back
 * button always closes the screen.
 */
package com.lorvelia.zxjz;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

public class AppsActivity extends BaseActivity2 implements View.OnClickListener{

	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apps_layout);
		setupViews();
	}

	private void setupViews() {
		TextView titleView = (TextView) findView(R.id.headview);
		titleView.setText("推荐应用");
		findView(R.id.btn_back).setOnClickListener(this);
		webView = (WebView) findViewById(R.id.gjwebview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("https://www.homeapp.example/mobileapp/zxhelper.php?action=getrecommendapp");
		webView.setWebViewClient(new RecommendWebViewClient(this));
		webView.setDownloadListener(new RecommendDownloadListener(this));
	}
	//控制 web返回
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handle=false;
		// Back first steps through the WebView's own history. Returning true consumes the key, so
		// the activity only closes once there is no page left to go back to.
		if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
			webView.goBack();
			handle=true;
		}else{
			handle=super.onKeyDown(keyCode, event);
		}
		return handle;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
}
