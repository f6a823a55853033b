/*
 * Robolectric tests of the backup and restore screen ZxlcUpDatas against a stub server. They check
 * that backup marks local items as sent, that restore rebuilds the local ledger and budget from
 * the server copy, and that both buttons ask for a login first when nobody is logged in. Each test
 * resets the uid and uses a fresh JZ_ZDDB on the test application.
 */
package com.lorvelia.zxjz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.lorvelia.zxjz.aplication.To8toApplication;
import com.lorvelia.zxjz.bean.PayItem;
import com.lorvelia.zxjz.database.JZ_ZDDB;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

	JZ_ZDDB db;

	@BeforeClass
	public static void server() throws Exception {
		// Started once for the whole class, before any test sends a request.
		stubserver.StubServer.start(0);
	}

	@Before
	public void reset() {
		// A blank uid means logged out, so each server test sets its own uid first.
		To8toApplication.uid = "";
		db = new JZ_ZDDB(RuntimeEnvironment.getApplication());
	}

	static SharedPreferences budget() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("jz_ys", 0);
	}

	static void backup() throws Exception {
		ZxlcUpDatas a = Robolectric.setupActivity(ZxlcUpDatas.class);
		a.findViewById(R.id.backup_data_btn).performClick();
		// Pressing the negative button of the confirmation dialog is what starts the upload here.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Waits until the progress dialog has been created and then hidden, which marks the end of
		// the upload.
		TestUtil.waitFor(() -> a.progressDialog != null && !a.progressDialog.isShowing());
		assertEquals("备份成功", ShadowToast.getTextOfLatestToast());
	}

	// item 0 以网络数据为主, 1 以本地数据为主
	static void restore(ZxlcUpDatas a, int item) throws Exception {
		// Clears the previous toast so the wait below cannot match an older restore's message.
		ShadowToast.reset();
		a.findViewById(R.id.restore_data_btn).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		// Restore runs asynchronously; its final toast marks the end.
		TestUtil.waitFor(() -> "恢复完成".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void backupThenRestoreOnAFreshStore() throws Exception {
		To8toApplication.uid = "20001";
		// Two unsent items in typeids 1 and 3, plus one budget value, make up the backup.
		db.insert(new PayItem("i1", "1", "设计", "3000", "1"), false, false);
		db.insert(new PayItem("i2", "3", "瓷砖", "800", "2"), false, false);
		budget().edit().putFloat("sheji", 5000).commit();
		backup();
		// marked sent: the next backup posts none of them
		assertTrue(db.getIsNosend(3).isEmpty());

		// Local items and budget are wiped so that only the server copy remains.
		db.delete("i1");
		db.delete("i2");
		budget().edit().clear().commit();
		ActivityController<ZxlcUpDatas> c = Robolectric.buildActivity(ZxlcUpDatas.class).setup();
		// The screen fetches the server's item count in the background and stores it in the
		// "getServerCount" preferences; 2 matches the two items backed up.
		TestUtil.waitFor(() -> RuntimeEnvironment.getApplication().getSharedPreferences("getServerCount", 0)
				.getInt("servercount", 0) == 2);
		// Pausing and resuming makes the screen redraw the count it stored.
		c.pause().resume();
		assertEquals("云端:2", ((TextView) c.get().findViewById(R.id.cloud_txt)).getText().toString());
		// local data wins, but no local budget: the server's is taken
		restore(c.get(), 1);
		// Both items come back already flagged as sent, so a later backup would not upload them
		// again.
		assertEquals(2, db.getAll().size());
		assertTrue(db.getIsNosend(1).isEmpty());
		assertEquals(5000, budget().getFloat("sheji", 0), 0);
	}

	@Test
	public void networkModeTakesTheServersCopyLocalModeKeepsOurs() throws Exception {
		To8toApplication.uid = "20002";
		db.insert(new PayItem("i3", "2", "水电", "900", "1"), false, false);
		budget().edit().putFloat("zhuangxiugongsi", 9000).commit();
		backup();
		// replace=true overwrites i3 locally with 500, and the budget moves to 7000, so local and
		// server copies now differ (900 and 9000 were backed up).
		db.insert(new PayItem("i3", "2", "水电", "500", "1"), false, true);
		budget().edit().putFloat("zhuangxiugongsi", 7000).commit();
		ZxlcUpDatas a = Robolectric.setupActivity(ZxlcUpDatas.class);

		// Local mode keeps 500 and 7000; network mode then overwrites them with the backed-up 900
		// and 9000.
		restore(a, 1);
		assertEquals("500", db.getAll().get(0).getTotalprice());
		assertEquals(7000, budget().getFloat("zhuangxiugongsi", 0), 0);
		restore(a, 0);
		assertEquals("900", db.getAll().get(0).getTotalprice());
		assertEquals(9000, budget().getFloat("zhuangxiugongsi", 0), 0);
	}

	@Test
	public void withoutLoginBothAskForItThenGoOn() {
		ZxlcUpDatas a = Robolectric.setupActivity(ZxlcUpDatas.class);
		a.findViewById(R.id.backup_data_btn).performClick();
		// With no uid, backup starts the login screen with request code 104 and restore with 120.
		IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(To8toLoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(104, login.requestCode);
		a.findViewById(R.id.restore_data_btn).performClick();
		assertEquals(120, shadowOf(a).getNextStartedActivityForResult().requestCode);

		To8toApplication.uid = "20003";
		// A successful login result resumes the action its code belongs to: 104 shows the backup
		// confirmation and 120 the restore question.
		a.onActivityResult(104, Activity.RESULT_OK, null);
		assertEquals("您将同步您的数据到服务器", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		a.onActivityResult(120, Activity.RESULT_OK, null);
		assertEquals("是否要从云端恢复数据？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
