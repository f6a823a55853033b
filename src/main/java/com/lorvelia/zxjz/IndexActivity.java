/*
 * Splash screen. On creation it requests the splash ad settings over HTTP with AdConfigCallback as
 * receiver, creates the handler and initialises AppUtils, then fades the splash image in. The ad
 * callback, the handler and the SplashAnimationListener all receive this activity, which is their
 * only link to it.
 */
package com.lorvelia.zxjz;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.lorvelia.zxjz.common.AppUtils;
import com.lorvelia.zxjz.http.HttpRequester;
import com.lorvelia.zxjz.http.RequestParams;

public class IndexActivity extends BaseActivity2 {

	/**
	 * 启动动画效果
	 */
	private AlphaAnimation fadeAnimation;
	/**
	 * 引导广告页
	 */
	ImageView splashImage;
	String pendingUrl;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView; once content is added the window
		// rejects feature requests.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gjindex_layout);

		initComponents();
		startSplashAnimation();
	}

	public void initComponents() {
		// 启动时拉取广告信息
		loadAdConfig();
		handler = new SplashHandler(IndexActivity.this);
		AppUtils.init(IndexActivity.this);
	}

	public void startSplashAnimation() {
		this.splashImage = (ImageView) findViewById(R.id.splash_ad_imageview);
		// Alpha rises from 0.1 to 1 over 3000 ms, so the image is faintly visible from the first
		// frame.
		this.fadeAnimation = new AlphaAnimation(0.1f, 1);
		fadeAnimation.setDuration(3*1000);

		this.splashImage.setAnimation(fadeAnimation);
		this.fadeAnimation.setAnimationListener(new SplashAnimationListener(this));
	}

	/**
	 * 获取引导广告下载链接
	 */
	private void loadAdConfig() {
		RequestParams params = new RequestParams();
		params.put("url", "http://www.homeapp.example/mobileapp/xnjz/index.php?controller=zxgj&action=initad&v=2&width=640&height=1136&type=18" );
		params.put("requestype", "get");
		HttpRequester requester = new HttpRequester();
		requester.request(params, new AdConfigCallback(this), this, "");
	}
}
