/*
 * Budget overview. On every resume it reloads all expenses and the budget map and groups the
 * expenses by category in NAMES order. Each Zxlcmx then works out its pay and balance, and the
 * list shows one line per category plus overall totals. Tapping a row opens PayItemActivity with
 * all groups and that row's category.
 */
package com.lorvelia.zxjz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvelia.zxjz.bean.PayItem;
import com.lorvelia.zxjz.bean.Zxlcmx;
import com.lorvelia.zxjz.util.DataStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 账目：六个分类的预算、支出、余额及合计 */
public class ZxlczmbActivity extends BaseActivity2 {

	/**
	 * This order defines the one-based type ids used throughout: "设计费" is type 1 and "其他费" is type
	 * 6. BUDGET_KEYS is indexed in the same order.
	 */
	static final String[] NAMES = { "设计费", "装修费", "主材费", "软装费", "家电费", "其他费" };

	private ArrayList<Zxlcmx> groups = new ArrayList<Zxlcmx>();
	private ArrayAdapter<String> adapter;
	private TextView totalView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxlczmb_activity);
		totalView = (TextView) findViewById(R.id.zm_total);
		findViewById(R.id.zm_edit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(ZxlczmbActivity.this, ZxlcEdtMxActivity.class));
			}
		});
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView listView = (ListView) findViewById(R.id.zm_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ZxlczmbActivity.this, PayItemActivity.class);
				intent.putExtra("data", groups);
				// Adding one turns the row position into the type id, so the first row opens type
				// 1.
				intent.putExtra("index", position + 1);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		List<PayItem> items = (List<PayItem>) DataStore.query(6, this, null, null);
		Map<String, Float> budget = (Map<String, Float>) DataStore.query(7, this, null, null);
		// Cleared first because onResume runs again after returning from other screens; without
		// this, rows would repeat.
		groups.clear();
		adapter.clear();
		float budgetSum = 0, paySum = 0;
		for (int i = 0; i < NAMES.length; i++) {
			Zxlcmx group = new Zxlcmx();
			group.setType(NAMES[i]);
			// The budget is stored as the text of a Float, so 5000 becomes "5000.0".
			group.setBudget("" + budget.get(DataStore.BUDGET_KEYS[i]));
			List<PayItem> payitems = new ArrayList<PayItem>();
			for (PayItem item : items)
				if (item.getTypeid().equals("" + (i + 1)))
					payitems.add(item);
			group.setPayitems(payitems);
			// jisuan must run before getPay and getBalance are read below.
			group.jisuan();
			groups.add(group);
			budgetSum += Float.parseFloat(group.getBudget());
			paySum += Float.parseFloat(group.getPay());
			adapter.add(NAMES[i] + "  预算" + group.getBudget() + "  支出" + group.getPay() + "  余额" + group.getBalance());
		}
		// Budgets totalling 80000 and payments totalling 23500 show "总预算80000.0  总支出23500.0
		// 余额56500.0".
		totalView.setText("总预算" + budgetSum + "  总支出" + paySum + "  余额" + (budgetSum - paySum));
	}
}
