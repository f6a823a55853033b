/*
 * Robolectric walk through the app's screens: the launch and splash flow, the tab bar, opening web
 * pages, the settings rows, the about page and the per-category summary. Activities are built with
 * setup(), which takes them to the resumed state. Started intents are read back from the shadows
 * instead of being launched.
 */
package com.lorvelia.zxjz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.lorvelia.zxjz.aplication.To8toApplication;
import com.lorvelia.zxjz.bean.PayItem;
import com.lorvelia.zxjz.common.*;
import com.lorvelia.zxjz.util.DataStore;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {

	Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void server() throws Exception {
		// When zxjz.server is already set, HttpRequester sends every request to that server, so no
		// stub is started.
		if (System.getProperty("zxjz.server") == null)
			stubserver.StubServer.start(0);
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static Intent tab(ZxlcIndexActivity index) {
		// The current tab's content is an intent, and its component tells which screen the tab
		// shows.
		return shadowOf(shadowOf(index.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
	}

	static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Prints the text of every visible TextView, walking child views depth first; it only logs and
	 * asserts nothing.
	 */
	static void texts(View v) {
		if (v instanceof TextView && v.isShown())
			System.out.println(((TextView) v).getText());
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			texts(((ViewGroup) v).getChildAt(i));
	}

	@Test
	public void launch() {
		var launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(ZxlcIndexActivity.class.getName(), launch.getComponent().getClassName());
		var first = start(ZxlcIndexActivity.class, launch);
		// On a fresh launch ZxlcIndexActivity finishes at once and starts the splash
		// IndexActivity, which in turn finishes and starts the index again.
		assertTrue(first.isFinishing());
		var splash = start(IndexActivity.class, shadowOf(first).getNextStartedActivity());
		// setup() idles the main looper; its clock runs the 3 s fade
		assertTrue(splash.isFinishing());
		var index = start(ZxlcIndexActivity.class, shadowOf(splash).getNextStartedActivity());
		texts(index.getWindow().getDecorView());
		texts(start(ZxlczmbActivity.class, tab(index)).getWindow().getDecorView());
	}

	@Test
	public void splash() throws Exception {
		// saveUid writes "7" to the "user" preferences; clearing the static shows that the splash
		// reloads the uid from there.
		AppUtils.saveUid(app, "7");
		To8toApplication.uid = "";
		var splash = start(IndexActivity.class, null);
		assertEquals("7", To8toApplication.uid);
		var url = "drawable://" + R.drawable.feed_img;
		// Simulates the ad config reply: the image URL is kept in pendingUrl and loaded into
		// splashImage asynchronously.
		new AdConfigCallback(splash).onSuccess("{\"imgurl\":\"" + url + "\"}");
		assertEquals(url, splash.pendingUrl);
		TestUtil.waitFor(() -> splash.splashImage.getDrawable() != null);
	}

	static int icon(Activity a, int id) {
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void tabs() {
		var index = start(ZxlcIndexActivity.class, new Intent().putExtra("tag", true));
		// Each row holds a tab button, its icon view and the pressed drawable expected after the
		// click; screens lists the matching tab content in the same order.
		int[][] tabs = { { R.id.zm_tab, R.id.home_tab_icon, R.drawable.feed_img_press },
				{ R.id.bj_tab, R.id.quote_tab_icon, R.drawable.calculator_img_press },
				{ R.id.mp_tab, R.id.card_tab_icon, R.drawable.money_img_press },
				{ R.id.seting_tab, R.id.setting_tab_icon, R.drawable.other_img_press } };
		Class<?>[] screens = { ZxlczmbActivity.class, ZxlcbjActivity.class, ZxlcMpActivity.class, ZxlcsetingActivity.class };
		for (int i = 0; i < 4; i++) {
			index.findViewById(tabs[i][0]).performClick();
			assertEquals(tabs[i][2], icon(index, tabs[i][1]));
			assertEquals(screens[i].getName(), tab(index).getComponent().getClassName());
		}
		// The record tab opens Zxlcjz2Activity as its own activity rather than a tab, and the
		// previously pressed setting icon returns to its normal drawable.
		index.findViewById(R.id.jz_tab).performClick();
		assertEquals(R.drawable.other_img, icon(index, R.id.setting_tab_icon));
		assertEquals(Zxlcjz2Activity.class.getName(), next(index));
		// A single back press only shows the toast asserted below.
		index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openWeb() {
		// When the index is ready, openWeb starts the web page directly; from the application
		// context that start needs FLAG_ACTIVITY_NEW_TASK.
		ZxlcIndexActivity.indexReady = true;
		ZxlcIndexActivity.openWeb(app, "活动", "http://x/a");
		var page = shadowOf(app).getNextStartedActivity();
		assertEquals(TWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, page.getFlags());
		ZxlcIndexActivity.indexReady = false;
		// Otherwise openWeb starts the index first, and once set up the index opens the page with
		// the same title and url extras.
		ZxlcIndexActivity.openWeb(app, "活动", "http://x/a");
		page = shadowOf(start(ZxlcIndexActivity.class, shadowOf(app).getNextStartedActivity())).getNextStartedActivity();
		assertEquals(TWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("活动", page.getStringExtra("title"));
		assertEquals("http://x/a", page.getStringExtra("url"));
	}

	@Test
	public void webPage() {
		To8toApplication.uid = "9";
		PublicSendWebActivity web = start(TWebActivity.class,
				new Intent().putExtra("title", "免费").putExtra("url", "http://x/freeapply.php?a=1"));
		assertEquals("免费", ((TextView) web.findViewById(R.id.headview)).getText() + "");
		WebView view = web.findViewById(R.id.gjwebview);
		var shadow = shadowOf(view);
		// The logged-in uid is appended with & because the page URL already has a query.
		assertEquals("http://x/freeapply.php?a=1&uid=9", shadow.getLastLoadedUrl());
		// Progress short of completion shows the loading dialog, and a finished page load hides
		// it.
		shadow.getWebChromeClient().onProgressChanged(view, 30);
		assertTrue(web.progressDialog.isShowing());
		shadow.performSuccessfulPageLoadClientCallbacks();
		view.loadUrl("http://x/b");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(web.progressDialog.isShowing());
		// false means the WebView follows the link itself.
		assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "http://x/b"));
		web.findViewById(R.id.btn_back).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void appsPage() {
		var apps = start(AppsActivity.class, null);
		WebView view = apps.findViewById(R.id.gjwebview);
		var shadow = shadowOf(view);
		assertTrue(shadow.getLastLoadedUrl().startsWith("https://"));
		assertTrue(shadow.getLastLoadedUrl().endsWith("getrecommendapp"));
		assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "http://x/app"));
		// A download started in the page is handed on as an ACTION_VIEW intent on the file URL.
		shadow.getDownloadListener().onDownloadStart("http://x/a.apk", "", "", "", 1);
		var download = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://x/a.apk", download.getDataString());
		apps.findViewById(R.id.btn_back).performClick();
		assertTrue(apps.isFinishing());
	}

	@Test
	public void settings() {
		var settings = start(ZxlcsetingActivity.class, null);
		// The settings list is the first child of the content view; rows 0 to 5 open these screens
		// in this order.
		var list = (ListView) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
		Class<?>[] screens = { ZxlcEdtMxActivity.class, ZxlcUpDatas.class, ZxlcTypeManagerActivity.class,
				AppsActivity.class, ZxlcaboutysActivity.class, To8toLoginActivity.class };
		for (int i = 0; i < 6; i++) {
			list.performItemClick(null, i, i);
			assertEquals(screens[i].getName(), next(settings));
		}
	}

	@Test
	public void aboutPage() {
		var about = start(ZxlcaboutysActivity.class, null);
		// The button that the budget editor uses for saving is hidden on this page.
		assertEquals(View.GONE, about.findViewById(R.id.justfor_back_btn3).getVisibility());
		about.findViewById(R.id.bbar_back).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void typeManager() {
		// Three unsent items: two in typeid 2 (100 and 50.5) and one in typeid 5 (3000).
		for (String[] p : new String[][] { { "a", "2", "100" }, { "b", "2", "50.5" }, { "c", "5", "3000" } })
			DataStore.save(6, new PayItem(p[0], p[1], "瓷砖", p[2], "1"), app, null);
		var manager = start(ZxlcTypeManagerActivity.class, null);
		var rows = ((ListView) manager.findViewById(android.R.id.list)).getAdapter();
		// Only categories with items get a row: typeid 2 has 2 items totalling 100 + 50.5 = 150.5,
		// and typeid 5 has 1 item of 3000.0.
		assertEquals(2, rows.getCount());
		assertEquals("装修费  2笔  150.5元", rows.getItem(0));
		assertEquals("家电费  1笔  3000.0元", rows.getItem(1));
		manager.findViewById(R.id.bbar_back).performClick();
		assertTrue(manager.isFinishing());
	}
}
