/*
 * Lists recorded renovation expenses filtered by one of six spending categories, with a total
 * label, and hands regrouped data back to the calling screen. Groups are flattened into
 * flatPayItems. filterPayItems then copies the chosen category into payItems, the adapter's list,
 * and rewrites the total. buildGroups regroups flatPayItems into six subtotalled groups on the way
 * out. After the add-expense screen returns, reloadData rebuilds groups from DataStore and the
 * same flatten-filter-notify sequence runs again.
 */
package com.lorvelia.zxjz;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvelia.zxjz.bean.PayItem;
import com.lorvelia.zxjz.bean.Zxlcmx;
import com.lorvelia.zxjz.util.DataStore;
import com.lorvelia.zxjz.util.DisplayUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayItemActivity extends BaseActivity2 {

	/**
	 * 装修阶段对象集合
	 */
	private List<Zxlcmx> groups;
	/**
	 * 当前分类集合对象
	 */
	List<PayItem> payItems;

	private ListView listView;
	/**
	 * 支出明细扁平集合
	 */
	private List<PayItem> flatPayItems;

	PayItemAdapter adapter;

	PopupWindow popupWindow;

	/**
	 * 当前支出分类
	 */
	TextView categoryView;
	/**
	 * 分类名称集合
	 */
	List<String> categories;

	private TextView totalView;
	/**
	 * 当前分类下标
	 */
	int selectedIndex;
	/**
	 * 当前支出对象
	 */
	PayItem selectedItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_payitem);

		groups = new ArrayList<Zxlcmx>();
		// reloadData needs groups non-null because it clears and refills it. initViews then
		// replaces this list with the caller's extra, so the first display comes from the caller,
		// not from DataStore.
		reloadData();

		initViews();
	}

	@Override
	protected void onResume() {
		adapter.notifyDataSetChanged();
		super.onResume();
	}

	private void initViews() {
		categories = new ArrayList<String>();
		categories.add("全部分类");
		categories.add("设计费");
		categories.add("装修费");
		categories.add("主材费");
		categories.add("软装费");
		categories.add("家电费");
		categories.add("其他费");

		// 上级界面传入的数据
		groups = (List<Zxlcmx>) this.getIntent().getSerializableExtra("data");

		categoryView = (TextView) findViewById(R.id.tv_category);
		totalView = (TextView) findViewById(R.id.tv_total);

		payItems = new ArrayList<PayItem>();

		// 弹出分类对话框
		categoryView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				showCategoryPopup(view);
			}
		});

		listView = (ListView) findViewById(R.id.list_items);
		adapter = new PayItemAdapter(this, this, payItems);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Remembers the pressed item. Returning false leaves the long press unconsumed, so
				// any further long-click handling still runs.
				selectedItem = payItems.get(position);
				return false;
			}
		});

		ImageView backView = (ImageView) findViewById(R.id.btn_back);
		backView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// 将记录通过Intent传递回上级界面
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", (Serializable) buildGroups());
				intent.putExtras(bundle);
				// Result code 2 rather than RESULT_OK, so the caller must test for 2 to read the
				// regrouped list.
				setResult(2, intent);

				finish();
			}
		});

		TextView topRight = (TextView) findViewById(R.id.tv_rightnav);
		topRight.setText("记一笔");
		topRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(PayItemActivity.this, Zxlcjz2Activity.class);
				PayItemActivity.this.startActivityForResult(intent, 1);
			}
		});

		// 当前参数值
		selectedIndex = getIntent().getIntExtra("index", 0);
		// 扁平化数据
		flattenPayItems(groups);
		// 根据分类获取数据
		filterPayItems("" + selectedIndex, payItems);
		// 更新分类
		categoryView.setText(categories.get(selectedIndex));
		// 执行更新
		adapter.notifyDataSetChanged();
	}

	/**
	 * 显示分类popup对话框
	 * 
	 * @param anchor
	 *            参考对象(更改分类的按钮)
	 */
	private void showCategoryPopup(View anchor) {
		View popupView = LayoutInflater.from(this).inflate(R.layout.category_popup, null);
		ListView listView = (ListView) popupView.findViewById(R.id.list_category);
		listView.setAdapter(new CategoryAdapter(this, categories));

		popupWindow = new PopupWindow(popupView, DisplayUtils.dpToPx(this, 120), DisplayUtils.dpToPx(this, 220), false);
		popupWindow.setFocusable(true);// 这个很重要
		popupWindow.setOutsideTouchable(true); // 点外部可取消
		popupWindow.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.background_view)));
		popupWindow.update();

		// 处理Popup点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 当前参数值
				selectedIndex = position;
				// 根据分类获取数据
				payItems.clear();
				filterPayItems("" + position, payItems);
				// 更新分类
				categoryView.setText(categories.get(position));
				// 执行更新
				adapter.notifyDataSetChanged();
				// 关闭popupwindow
				popupWindow.dismiss();
			}
		});

		popupWindow.setAnimationStyle(R.style.AnimationFade);
		// 设置popupWindow显示的位置，参数依次是参考View，x轴的偏移量，y轴的偏移量
		int offsetX = (int) (anchor.getWidth() / 2.0);
		int offsetY = 0;
		popupWindow.showAsDropDown(anchor, offsetX - DisplayUtils.dpToPx(this, 120) / 2, offsetY);
	}

	/**
	 * Uses the same names as categories entries 1 to 6; 0 and any other value give an empty
	 * string.
	 */
	public String getCategoryName(int index) {
		String name = "";
		switch (index) {
		case 1:
			name = "设计费";
			break;
		case 2:
			name = "装修费";
			break;
		case 3:
			name = "主材费";
			break;
		case 4:
			name = "软装费";
			break;
		case 5:
			name = "家电费";
			break;
		case 6:
			name = "其他费";
			break;
		}
		return name;
	}

	@Override
	public void onBackPressed() {
		// 将记录通过Intent传递回上级界面
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", (Serializable) buildGroups());
		intent.putExtras(bundle);
		setResult(2, intent);

		finish();
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Runs for every request and result code, including a cancelled add, so the list is always
		// re-read from DataStore.
		reloadData();
		flattenPayItems(groups);
		filterPayItems("" + selectedIndex, payItems);
		categoryView.setText(categories.get(selectedIndex));
		adapter.notifyDataSetChanged();

	}

	// 数据扁平化
	public void flattenPayItems(List<Zxlcmx> zxlcmxs) {
		// A fresh list on each call, so items from an earlier grouping never carry over. Groups
		// whose payitems is still null, empty categories from reloadData, add nothing.
		flatPayItems = new ArrayList<PayItem>();
		for (Zxlcmx group : zxlcmxs) {
			List<PayItem> items = group.getPayitems();
			if (items == null)
				continue;
			flatPayItems.addAll(items);
		}
	}

	/**
	 * 根据分类获取数据
	 * 
	 * @param index
	 *            分类下标
	 * @param items
	 *            当前分类支出列表
	 */
	public void filterPayItems(String index, List<PayItem> items) {
		// Clears the target first, so callers can pass a list they reuse.
		items.clear();

		float total = 0;
		if (index.equals("0")) {
			for (PayItem item : flatPayItems) {
				items.add(item);
				// totalprice must parse as a float, otherwise NumberFormatException escapes.
				total += Float.parseFloat(item.getTotalprice());
			}

			totalView.setText("总支出：" + total);
		} else {

			for (PayItem item : flatPayItems) {
				Log.i("osme", "ptype:" + item.getTypeid());
				// Compared numerically, so typeid must be an integer string.
				if (Integer.parseInt(item.getTypeid()) == Integer.parseInt(index)) {
					items.add(item);
					Log.i("osme", "sss");
					total += Float.parseFloat(item.getTotalprice());
				}
			}

		}

		// 格式化开销价格
		String totalText = new BigDecimal(Float.toString(total)).toPlainString();
		int totalLen = totalText.length();
		totalLen = totalLen > 9 ? 9 : totalLen;
		totalView.setText("总支出：" + totalText.substring(0, totalLen));
	}

	// 按分类重新生成groups
	public List<Zxlcmx> buildGroups() {
		List<Zxlcmx> newZxlcmxs = new ArrayList<Zxlcmx>();
		int index = 1;
		// 将修改同步到所有groups中
		for (Zxlcmx zxlcmx : groups) {
			// Position gives the typeid: the group at index 0 receives typeid 1 and so on. This
			// relies on the order reloadData adds groups in, not on each group's own type.
			String typeid = "" + index;
			zxlcmx = computeGroup(zxlcmx, typeid);
			newZxlcmxs.add(zxlcmx);
			++index;
		}
		return newZxlcmxs;
	}

	public Zxlcmx computeGroup(Zxlcmx group, String index) {
		float subtotal = 0;
		List<PayItem> newPayItems = new ArrayList<PayItem>();

		// filterPayItems also rewrites totalView with this group's subtotal; both callers finish
		// the activity right after.
		filterPayItems(index, newPayItems);
		for (PayItem payItem : newPayItems) {
			subtotal += Float.parseFloat(payItem.getTotalprice());
		}

		group.setPayitems(newPayItems);
		group.setPay(subtotal + "");
		// Balance is budget minus pay, both reparsed from strings: budget "5000.0" and pay
		// "1200.0" give "3800.0".
		group.setBalance(Float.parseFloat(group.getBudget()) - Float.parseFloat(group.getPay()) + "");
		return group;
	}

	// 删除某条支出记录
	public void removePayItem(String id) {
		for (PayItem item : flatPayItems) {
			if (item.getId().equals(id)) {
				// Leaving the loop right after remove avoids the ConcurrentModificationException
				// that the next iteration would raise. Only the first match goes, and payItems and
				// groups change only at the next filter or buildGroups.
				flatPayItems.remove(item);
				break;
			}
		}
	}

	// 修改数据源，并修改相应groups值
	public void reloadData() {
		List<PayItem> storedPayItems = (List<PayItem>) DataStore.query(6, this, null, null);

		Zxlcmx designZxlcmx = new Zxlcmx();
		Zxlcmx decorZxlcmx = new Zxlcmx();
		Zxlcmx softZxlcmx = new Zxlcmx();
		Zxlcmx applianceZxlcmx = new Zxlcmx();
		Zxlcmx stuffZxlcmx = new Zxlcmx();
		Zxlcmx otherZxlcmx = new Zxlcmx();
		designZxlcmx.setType("设计费");
		decorZxlcmx.setType("装修费");
		applianceZxlcmx.setType("家电费");
		softZxlcmx.setType("软装费");
		stuffZxlcmx.setType("主材费");
		otherZxlcmx.setType("其他费");
		// 预算金额
		Map<String, Float> budgets = (Map<String, Float>) DataStore.query(7, this, null, null);
		designZxlcmx.setBudget(budgets.get("sheji").toString());
		decorZxlcmx.setBudget(budgets.get("zhuangxiugongsi").toString());
		softZxlcmx.setBudget(budgets.get("ruanzhuang").toString());
		applianceZxlcmx.setBudget(budgets.get("jiadian").toString());
		stuffZxlcmx.setBudget(budgets.get("zhucai").toString());
		otherZxlcmx.setBudget(budgets.get("qita").toString());
		// Items with a typeid outside "1" to "6" join no group. A group's list stays null until
		// its first item arrives.
		for (PayItem item : storedPayItems) {
			Log.i("osme", "mx:" + item.getId());
			if (item.getTypeid().equals("1")) {
				if (designZxlcmx.getPayitems() == null) {
					designZxlcmx.setPayitems(new ArrayList<PayItem>());
				}
				designZxlcmx.getPayitems().add(item);
			}

			if (item.getTypeid().equals("2")) {
				if (decorZxlcmx.getPayitems() == null) {
					decorZxlcmx.setPayitems(new ArrayList<PayItem>());
				}
				decorZxlcmx.getPayitems().add(item);
			}

			if (item.getTypeid().equals("3")) {
				if (stuffZxlcmx.getPayitems() == null) {
					stuffZxlcmx.setPayitems(new ArrayList<PayItem>());
				}
				stuffZxlcmx.getPayitems().add(item);
			}

			if (item.getTypeid().equals("4")) {
				if (softZxlcmx.getPayitems() == null) {
					softZxlcmx.setPayitems(new ArrayList<PayItem>());
				}
				softZxlcmx.getPayitems().add(item);
			}

			if (item.getTypeid().equals("5")) {
				if (applianceZxlcmx.getPayitems() == null) {
					applianceZxlcmx.setPayitems(new ArrayList<PayItem>());
				}
				applianceZxlcmx.getPayitems().add(item);
			}

			if (item.getTypeid().equals("6")) {
				if (otherZxlcmx.getPayitems() == null) {
					otherZxlcmx.setPayitems(new ArrayList<PayItem>());
				}
				otherZxlcmx.getPayitems().add(item);
			}
		}
		// 统计支出
		otherZxlcmx.jisuan();
		stuffZxlcmx.jisuan();
		applianceZxlcmx.jisuan();
		softZxlcmx.jisuan();
		decorZxlcmx.jisuan();
		designZxlcmx.jisuan();
		// 更新列表
		groups.clear();
		groups.add(designZxlcmx);
		groups.add(decorZxlcmx);
		groups.add(stuffZxlcmx);
		groups.add(softZxlcmx);
		groups.add(applianceZxlcmx);
		groups.add(otherZxlcmx);
	}
}
