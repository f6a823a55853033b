/*
 * Robolectric tests of the ledger screens. They cover the six-category summary, the record screen
 * that validates and stores an amount, the per-category item list with its category popup and
 * delete button, and the budget editor. They also check the arithmetic of Zxlcmx.jisuan and
 * DataStore.query(7). Data is seeded straight into JZ_ZDDB and the "jz_ys" preferences, and each
 * screen is driven through its views and started intents.
 */
package com.lorvelia.zxjz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvelia.zxjz.bean.PayItem;
import com.lorvelia.zxjz.bean.Zxlcmx;
import com.lorvelia.zxjz.database.JZ_ZDDB;
import com.lorvelia.zxjz.util.DataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LedgerTest {

	JZ_ZDDB db = new JZ_ZDDB(RuntimeEnvironment.getApplication());
	/**
	 * Budgets live in these preferences under DataStore.BUDGET_KEYS, one float per category.
	 */
	SharedPreferences ys = RuntimeEnvironment.getApplication().getSharedPreferences("jz_ys", 0);

	void store(String id, String typeid, String price) {
		// The id doubles as the item's name and addtime, so items are listed in id order.
		DataStore.save(6, new PayItem(id, typeid, id, price, id), RuntimeEnvironment.getApplication(), null);
	}

	String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	String row(ListView list, int i) {
		return list.getAdapter().getItem(i).toString();
	}

	/** Opens the ledger and taps the row of typeid index; returns the started PayItemActivity. */
	PayItemActivity openPayItems(int index) {
		// The ledger's rows are 0-based while typeids start at 1, hence the click on index - 1.
		ZxlczmbActivity ledger = Robolectric.buildActivity(ZxlczmbActivity.class).setup().get();
		((ListView) ledger.findViewById(R.id.zm_list)).performItemClick(null, index - 1, index - 1);
		Intent intent = shadowOf(ledger).getNextStartedActivity();
		return Robolectric.buildActivity(PayItemActivity.class, intent).setup().get();
	}

	@Test
	public void ledgerShowsCategoriesAndTotalsAndOpensScreens() {
		// Budgets of 1000 for typeid 1 and 500 for typeid 3; items of 300 in typeid 1 and 200.5 +
		// 100 in typeid 3.
		ys.edit().putFloat("sheji", 1000).putFloat("zhucai", 500).commit();
		store("a", "1", "300");
		store("b", "3", "200.5");
		store("c", "3", "100");
		ZxlczmbActivity ledger = Robolectric.buildActivity(ZxlczmbActivity.class).setup().get();
		ListView list = (ListView) ledger.findViewById(R.id.zm_list);
		// All six categories appear, even those with no items and no budget.
		assertEquals(6, list.getCount());
		// Balance is budget minus spend: 1000 - 300 = 700 and 500 - 300.5 = 199.5. The totals add
		// the rows: 1500 and 600.5, leaving 1500 - 600.5 = 899.5.
		assertEquals("设计费  预算1000.0  支出300.0  余额700.0", row(list, 0));
		assertEquals("主材费  预算500.0  支出300.5  余额199.5", row(list, 2));
		assertEquals("总预算1500.0  总支出600.5  余额899.5", text(ledger, R.id.zm_total));

		list.performItemClick(null, 2, 2);
		Intent intent = shadowOf(ledger).getNextStartedActivity();
		assertEquals(PayItemActivity.class.getName(), intent.getComponent().getClassName());
		// Row position 2 is passed on as the 1-based index 3, together with all six Zxlcmx rows.
		assertEquals(3, intent.getIntExtra("index", 0));
		List<Zxlcmx> data = (List<Zxlcmx>) intent.getSerializableExtra("data");
		assertEquals(6, data.size());
		assertEquals("300.5", data.get(2).getPay());
		// Typeid 3's row carries both of its items, and pay is 200.5 + 100.
		assertEquals(2, data.get(2).getPayitems().size());

		ledger.findViewById(R.id.zm_edit).performClick();
		assertEquals(ZxlcEdtMxActivity.class.getName(), shadowOf(ledger).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void recordRefusesBadAmountAndStoresGoodOne() {
		ActivityController<ZxlczmbActivity> ledger = Robolectric.buildActivity(ZxlczmbActivity.class).setup();
		PayItemActivity payItems = openPayItems(3);
		payItems.findViewById(R.id.tv_rightnav).performClick();
		ShadowActivity.IntentForResult started = shadowOf(payItems).getNextStartedActivityForResult();
		// The item list asks for a new record with request code 1.
		assertEquals(1, started.requestCode);
		Intent intent = started.intent;
		Zxlcjz2Activity record = Robolectric.buildActivity(Zxlcjz2Activity.class, intent).setup().get();
		EditText price = (EditText) record.findViewById(R.id.jz_price);
		// An empty field and an amount with a unit are both refused with the same toast, and the
		// screen stays open.
		for (String bad : new String[] { "", "12元" }) {
			price.setText(bad);
			record.findViewById(R.id.jz_save).performClick();
			assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
			assertFalse(record.isFinishing());
		}
		// The refused attempts wrote nothing.
		assertEquals(0, db.getAll().size());

		((Spinner) record.findViewById(R.id.jz_type)).setSelection(2);
		((EditText) record.findViewById(R.id.jz_name)).setText("瓷砖");
		// Spinner position 2, set just above, is stored as typeid "3", one more than the position.
		price.setText("800");
		record.findViewById(R.id.jz_save).performClick();
		assertTrue(record.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(record).getResultCode());
		PayItem item = db.getAll().get(0);
		assertEquals(Arrays.asList("3", "瓷砖", "800"), Arrays.asList(item.getTypeid(), item.getName(), item.getTotalprice()));

		// Handing the result back makes the list reload from the database.
		shadowOf(payItems).receiveResult(intent, Activity.RESULT_OK, null);
		ListView list = (ListView) payItems.findViewById(R.id.list_items);
		assertEquals(1, list.getCount());
		assertEquals("总支出：800.0", text(payItems, R.id.tv_total));

		ledger.pause().resume();
		// This test sets no budget, so the row shows a budget of 0 and a balance of 0 - 800.
		assertEquals("主材费  预算0.0  支出800.0  余额-800.0", row((ListView) ledger.get().findViewById(R.id.zm_list), 2));
	}

	@Test
	public void payItemListSwitchesCategoryDeletesAndReturnsGroups() {
		store("a", "1", "100");
		store("b", "2", "200");
		store("c", "2", "50");
		PayItemActivity activity = openPayItems(2);
		ListView list = (ListView) activity.findViewById(R.id.list_items);
		assertEquals(2, list.getCount());
		assertEquals("装修费", text(activity, R.id.tv_category));
		assertEquals("总支出：250.0", text(activity, R.id.tv_total));

		// Each pair is a popup position and the expected row count: position 0 shows all three
		// items (350), and position n shows typeid n only.
		int[][] picks = { { 0, 3 }, { 1, 1 }, { 2, 2 } };
		String[] totals = { "350.0", "100.0", "250.0" };
		for (int i = 0; i < picks.length; i++) {
			activity.findViewById(R.id.tv_category).performClick();
			ListView popup = (ListView) activity.popupWindow.getContentView().findViewById(R.id.list_category);
			// Seven entries: one for all items plus the six categories.
			assertEquals(7, popup.getCount());
			popup.performItemClick(null, picks[i][0], picks[i][0]);
			assertFalse(activity.popupWindow.isShowing());
			assertEquals(picks[i][1], list.getCount());
			assertEquals("总支出：" + totals[i], text(activity, R.id.tv_total));
		}
		// The last pick leaves typeid 2 selected again.
		assertEquals("装修费", text(activity, R.id.tv_category));

		View row = list.getAdapter().getView(0, null, list);
		assertEquals("b  装修费  200", ((TextView) row.findViewById(R.id.item_text)).getText().toString());
		// The delete button removes b from the database and from the list, and the total drops to
		// 50.
		row.findViewById(R.id.item_delete).performClick();
		assertEquals(2, db.getAll().size());
		assertEquals(1, list.getCount());
		assertEquals("c", ((PayItem) list.getItemAtPosition(0)).getId());
		assertEquals("总支出：50.0", text(activity, R.id.tv_total));

		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(activity.isFinishing());
		// Back finishes with result code 2 and carries the regrouped rows in the "data" extra.
		assertEquals(2, shadowOf(activity).getResultCode());
		List<Zxlcmx> data = (List<Zxlcmx>) shadowOf(activity).getResultIntent().getSerializableExtra("data");
		// The pays reflect the delete: typeid 2 now holds only c, and typeid 3 has no items.
		assertEquals(Arrays.asList("100.0", "50.0", "0.0"), Arrays.asList(data.get(0).getPay(), data.get(1).getPay(), data.get(2).getPay()));
		assertEquals(1, data.get(1).getPayitems().size());
	}

	@Test
	public void budgetShowsSavesRefusesAndLeaves() {
		ys.edit().putFloat("sheji", 1000).putFloat("zhuangxiugongsi", 2000).putFloat("qita", 500).commit();
		ZxlcEdtMxActivity edit = Robolectric.buildActivity(ZxlcEdtMxActivity.class).setup().get();
		// An unset budget shows as 0.0, and the total adds 1000 + 2000 + 500 = 3500.
		assertEquals("1000.0", text(edit, R.id.fee_input1));
		assertEquals("0.0", text(edit, R.id.fee_input3));
		assertEquals("3500.0", text(edit, R.id.zh_txt));

		((EditText) edit.findViewById(R.id.fee_input2)).setText("两千");
		// justfor_back_btn3 saves; a non-numeric entry is refused with a toast and nothing is
		// written.
		edit.findViewById(R.id.justfor_back_btn3).performClick();
		assertEquals("数据格式不对", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
		assertEquals(2000, ys.getFloat("zhuangxiugongsi", 0), 0);

		((EditText) edit.findViewById(R.id.fee_input2)).setText("");
		((EditText) edit.findViewById(R.id.fee_input3)).setText("300");
		edit.findViewById(R.id.justfor_back_btn3).performClick();
		assertTrue(edit.isFinishing());
		// The emptied field is saved as 0 and the changed one as 300.
		assertEquals(0, ys.getFloat("zhuangxiugongsi", -1), 0);
		assertEquals(300, ys.getFloat("zhucai", 0), 0);

		// Both the bar's back button and cancel leave without saving the edited 9.
		for (int id : new int[] { R.id.bbar_back, R.id.cancel_ys_tv }) {
			edit = Robolectric.buildActivity(ZxlcEdtMxActivity.class).setup().get();
			((EditText) edit.findViewById(R.id.fee_input1)).setText("9");
			edit.findViewById(id).performClick();
			assertTrue(edit.isFinishing());
			assertEquals(1000, ys.getFloat("sheji", 0), 0);
		}
	}

	@Test
	public void jisuanAndBudgetMapRules() {
		Zxlcmx group = new Zxlcmx();
		group.setBudget("1000");
		group.jisuan();
		// With no items, pay is 0.0 and balance equals the budget; with 100 and 250.5, pay is
		// 350.5 and balance is 1000 - 350.5 = 649.5.
		assertEquals(Arrays.asList("0.0", "1000.0"), Arrays.asList(group.getPay(), group.getBalance()));
		group.setPayitems(Arrays.asList(new PayItem("a", "1", "a", "100", ""), new PayItem("b", "1", "b", "250.5", "")));
		group.jisuan();
		assertEquals(Arrays.asList("350.5", "649.5"), Arrays.asList(group.getPay(), group.getBalance()));

		ys.edit().putFloat("zhucai", 7).commit();
		Map<String, Float> budget = (Map<String, Float>) DataStore.query(7, RuntimeEnvironment.getApplication(), null, null);
		// query(7) returns all six keys, with unset ones as 0.
		assertEquals(6, budget.size());
		for (String key : DataStore.BUDGET_KEYS)
			assertEquals(key.equals("zhucai") ? 7f : 0f, budget.get(key), 0);
	}
}
