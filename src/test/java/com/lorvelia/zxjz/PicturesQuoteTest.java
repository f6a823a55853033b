/*
 * Covers two screens: the picture grid filled from the zdpic table of JZ_ZDDB, with its pager and
 * its confirm-before-delete, and the quote form, whose pickers fill in texts and numeric codes
 * before the form is posted. The helpers pick, text and quote all work on the field a, which each
 * form test sets to a fresh ZxlcbjActivity. pick opens a picker popup and clicks a wheel item;
 * quote presses the button and answers the phone dialog. Only the quote test starts the stub
 * server, because only it sends a request.
 */
package com.lorvelia.zxjz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.*;

import com.lorvelia.zxjz.database.JZ_ZDDB;
import com.lorvelia.zxjz.view.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PicturesQuoteTest {

	/**
	 * Must be set before pick, text or quote is called; they read it.
	 */
	ZxlcbjActivity a;

	@Test
	public void gridOpensPagerAndDeletesAfterAsking() throws Exception {
		JZ_ZDDB db = new JZ_ZDDB(RuntimeEnvironment.getApplication());
		for (String id : new String[] { "a", "b" })
			db.getWritableDatabase().execSQL("insert into zdpic values (?, ?)", new Object[] { id, "drawable://" + R.drawable.feed_img });
		GridView grid = (GridView) Robolectric.setupActivity(ZxlcMpActivity.class).findViewById(R.id.picgrid_zxlccs);
		assertEquals(2, grid.getCount());
		// Images load in the background, so the test waits until the second cell has one before
		// clicking it.
		TestUtil.waitFor(() -> ((ImageView) grid.getChildAt(1)).getDrawable() != null);

		// Clicking position 1 must open the pager on that same page.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ZxlcMpDetActivity.class.getName(), intent.getComponent().getClassName());
		ZxlcMpDetActivity det = Robolectric.buildActivity(ZxlcMpDetActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) det.findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(2, pager.getAdapter().getCount());
		det.findViewById(R.id.bbar_back).performClick();
		assertTrue(det.isFinishing());

		// The long click only asks first; the count of 2 below shows that nothing is removed until
		// the dialog is confirmed.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		assertEquals(2, db.getPics().size());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles the main looper so the work posted by the confirm, including the grid refresh,
		// runs before the counts are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, grid.getCount());
		// Row "a" sat at position 0, so it is the one removed.
		assertEquals("b", db.getPics().get(0).id);
	}

	/** Opens the row's picker (0: the open one), clicks the wheel's item. */
	View pick(int row, int wheel, int position) {
		// Row 0 means the picker popup is still open from the previous call, so only the wheel is
		// clicked.
		if (row != 0)
			a.findViewById(row).performClick();
		// Takes the most recent popup, so it needs the picker opened by the click above, or the
		// one still showing.
		View view = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView) view.findViewById(wheel)).performItemClick(null, position, position);
		return view;
	}

	String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	String quote(String phone) {
		a.findViewById(R.id.quote_button).performClick();
		// A null phone means the form is expected to be refused before the phone dialog appears,
		// so only the toast is read.
		if (phone != null) {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(dialog).getView()).setText(phone);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Runs what the positive button posted before the toast is read.
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void quoteRefusesThenPostsTheForm() throws Exception {
		// start repoints zxjz.server at this instance, so the posted form lands in its quotes
		// list.
		StubServer server = StubServer.start(0);
		a = Robolectric.setupActivity(ZxlcbjActivity.class);
		assertEquals("请输入面积", quote(null));
		a.areaInput.setText("90");
		assertEquals("请请选择装修状态", quote(null));

		// All four pickers reuse the wheel_time id; the positions chosen give the texts joined in
		// the assertion below.
		pick(R.id.status_layout, R.id.wheel_time, 1);
		pick(R.id.housetype_layout, R.id.wheel_time, 2);
		pick(R.id.grade_layout, R.id.wheel_time, 3);
		pick(R.id.style_layout, R.id.wheel_time, 1);
		assertEquals("正在装修别墅豪华中式", text(R.id.txt_status) + text(R.id.txt_housetype) + text(R.id.txt_grade) + text(R.id.txt_style));
		// Ten digits are refused by the app itself, with a different message from the server's, so
		// no request goes out and the progress dialog never opens.
		assertEquals("请输入11位手机号码", quote("1380013800"));
		assertFalse(a.progressDialog.isShowing());

		quote("13800138000");
		TestUtil.waitFor(() -> "报价将发送到13800138000".equals(ShadowToast.getTextOfLatestToast()));
		// The stub keeps parameters in arrival order, so this string pins both values and order;
		// housetype 3 comes from wheel position 2, grade 4 from position 3 and style 2 from
		// position 1, each one more than its position.
		assertEquals("{controller=zxgj, action=quote, area=90, housetype=3, room=1, kitchen=1, bathroom=1, balcony=1, grade=4, "
				+ "style=2, province=14, city=130, status=正在装修, phone=13800138000}", server.quotes.get(0).toString());
		assertFalse(a.progressDialog.isShowing());
	}

	@Test
	public void roomAndLocationPickersSetCodes() {
		a = Robolectric.setupActivity(ZxlcbjActivity.class);
		// The room popup holds four wheels, so the later picks pass row 0 and click in the same
		// popup.
		pick(R.id.room_layout, R.id.toilet_room, 2);
		pick(0, R.id.toilet_kitchen, 1);
		pick(0, R.id.toilet_bathroom, 3);
		pick(0, R.id.toilet_balcony, 1);
		// Each code is one more than its position: room 2 gives 3, kitchen 1 gives 2, the
		// toilet_bathroom wheel at 3 sets hallCode to 4, and the toilet_balcony wheel at 1 sets
		// bathroomCode to 2.
		assertEquals("三房四厅二厨二卫 3 2 4 2", text(R.id.txt_room) + " " + a.roomCode + " " + a.kitchenCode + " " + a.hallCode + " " + a.bathroomCode);

		View picker = pick(R.id.location_layout, R.id.wheel_zxlc_province, 3);
		// Picking a province refills the city wheel; this province has two cities.
		assertEquals(2, ((WheelView) picker.findViewById(R.id.wheel_city)).getCount());
		// Province position 3 gives code 11, and the first city, code 110, is selected without a
		// click.
		assertEquals("浙江 杭州 11 110", text(R.id.txt_location) + " " + a.provinceCode + " " + a.cityCode);
		pick(0, R.id.wheel_city, 1);
		// City position 1 gives 111, one past the first city's 110.
		assertEquals("浙江 宁波 111", text(R.id.txt_location) + " " + a.cityCode);
	}
}
