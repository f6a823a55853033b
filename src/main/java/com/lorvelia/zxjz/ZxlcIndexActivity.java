/*
 * Acts as the tabbed home screen, but only when the launching Intent has the boolean extra "tag"
 * set to true; otherwise it starts IndexActivity and finishes itself. On a tagged launch it sets
 * the static indexReady flag, builds the tabs, opens a web page if the isWeb, title and url extras
 * are present, and calls AppUtils.onIndexStart. openWeb uses indexReady to choose between opening
 * TWebActivity directly and relaunching this screen with those extras. Bottom-bar clicks swap
 * icons and switch tabs, and two back presses within two seconds end the process.
 */
package com.lorvelia.zxjz;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import com.lorvelia.zxjz.common.AppUtils;
import com.lorvelia.zxjz.common.TWebActivity;
import com.umeng.update.UmengUpdateAgent;

public class ZxlcIndexActivity extends TabActivity implements View.OnClickListener {

	/**
	 * Static, so every instance shares it, and each run of initTabs overwrites it.
	 */
	private static TabHost tabHost = null;
	private String zhuangmuTag = "zhuangmu";
	private String baojiaTag = "baojia";
	private String jzTag = "jz";
	private String mingpianjiaTag = "mingpianjia";
	private String settingTag = "seting";

	private ImageView homeIcon, quoteIcon, cardIcon, settingIcon;

	private long lastBackPressTime = 0l;
	
	/**
	 * Set to true after the first tagged launch. Nothing in this class sets it back to false.
	 */
	public static boolean indexReady;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zx_tab_minibar);

		UmengUpdateAgent.update(this);

		// openWeb always puts "tag" true, so a page request that arrives before the tabs exist
		// still builds them instead of going to IndexActivity.
		if (!getIntent().getBooleanExtra("tag", false)) {
			Intent mintent = new Intent();
			mintent.setClass(this, IndexActivity.class);
			startActivity(mintent);
			finish();
		} else {
			indexReady=true;
			initTabs();
			if (getIntent().hasExtra("isWeb"))
				TWebActivity.start(this, getIntent().getStringExtra("title"),
						getIntent().getStringExtra("url"));

			AppUtils.onIndexStart(this);
		}

	}


	/**
	 * FLAG_ACTIVITY_NEW_TASK is added on both paths, as Android needs it when the context is not
	 * an Activity.
	 */
	public static void openWeb(Context context, String title, String url) {
		if (indexReady)
			TWebActivity.startWithFlags(context, title, url,
					Intent.FLAG_ACTIVITY_NEW_TASK);
		else {
			Intent mIntent = new Intent(context, ZxlcIndexActivity.class);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mIntent.putExtra("tag", true);
			mIntent.putExtra("isWeb", true);
			mIntent.putExtra("title", title);
			mIntent.putExtra("url", url);
			context.startActivity(mIntent);
		}

	}

	/**
	 * Only four tabs are registered, and each tag string is also its indicator label. The jz
	 * button has no tab; onClick starts Zxlcjz2Activity for it instead.
	 */
	private void initTabs() {

		homeIcon = (ImageView) findViewById(R.id.home_tab_icon);
		quoteIcon = (ImageView) findViewById(R.id.quote_tab_icon);
		cardIcon = (ImageView) findViewById(R.id.card_tab_icon);
		settingIcon = (ImageView) findViewById(R.id.setting_tab_icon);

		findViewById(R.id.zm_tab).setOnClickListener(this);
		findViewById(R.id.bj_tab).setOnClickListener(this);
		findViewById(R.id.seting_tab).setOnClickListener(this);
		findViewById(R.id.mp_tab).setOnClickListener(this);
		findViewById(R.id.jz_tab).setOnClickListener(this);

		tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec(zhuangmuTag).setIndicator(zhuangmuTag)
				.setContent(new Intent(this, ZxlczmbActivity.class)));
		tabHost.addTab(tabHost.newTabSpec(baojiaTag).setIndicator(baojiaTag)
				.setContent(new Intent(this, ZxlcbjActivity.class)));
		tabHost.addTab(tabHost.newTabSpec(mingpianjiaTag).setIndicator(mingpianjiaTag)
				.setContent(new Intent(this, ZxlcMpActivity.class)));
		tabHost.addTab(tabHost.newTabSpec(settingTag).setIndicator(settingTag)
				.setContent(new Intent(this, ZxlcsetingActivity.class)));
	}

	/**
	 * Each case first calls resetTabIcons, so only the chosen tab shows its pressed image. The jz
	 * case resets the icons without highlighting any, because it opens a separate activity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.zm_tab: {
			resetTabIcons();
			homeIcon.setImageResource(R.drawable.feed_img_press);
			tabHost.setCurrentTabByTag(zhuangmuTag);

		}
			break;

		case R.id.bj_tab:
			resetTabIcons();
			quoteIcon.setImageResource(R.drawable.calculator_img_press);
			tabHost.setCurrentTabByTag(baojiaTag);
			break;

		case R.id.jz_tab:
			resetTabIcons();
			startActivity(new Intent(this, Zxlcjz2Activity.class));
			break;

		case R.id.mp_tab: {

			resetTabIcons();
			cardIcon.setImageResource(R.drawable.money_img_press);
			tabHost.setCurrentTabByTag(mingpianjiaTag);

		}
			break;

		case R.id.seting_tab: {

			resetTabIcons();
			settingIcon.setImageResource(R.drawable.other_img_press);
			tabHost.setCurrentTabByTag(settingTag);

		}
			break;
		default:
			break;
		}
	}

	public void resetTabIcons() {
		homeIcon.setImageResource(R.drawable.feed_img);
		quoteIcon.setImageResource(R.drawable.calculator_img);
		cardIcon.setImageResource(R.drawable.money_img);
		settingIcon.setImageResource(R.drawable.other_img);
	}

	/**
	 * Handles only back-key presses and consumes them. The first press, or any press more than
	 * 2000 ms after the last warning, shows a toast and records the time. A press within 2000 ms
	 * finishes the activity and calls System.exit(0). For example, presses at 0 and 1500 ms exit,
	 * but a second press at 2500 ms only warns again. Because the time starts at 0, the first
	 * press always warns.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000l) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				this.finish();
				System.exit(0);
			}
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

}
