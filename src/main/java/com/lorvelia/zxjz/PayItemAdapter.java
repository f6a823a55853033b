/*
 * List support for the expense detail screen. Each row shows the item's name, category and amount,
 * and has a delete button. Deleting removes the item from the database and from the activity, then
 * applies the current category filter again. CategoryAdapter is a plain one-line list of category
 * names.
 */
package com.lorvelia.zxjz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvelia.zxjz.bean.PayItem;
import com.lorvelia.zxjz.database.JZ_ZDDB;

import java.util.List;

/** 支出明细列表，每行可删除 */
class PayItemAdapter extends BaseAdapter {

	private Context context;
	private PayItemActivity activity;
	private List<PayItem> items;

	PayItemAdapter(Context context, PayItemActivity activity, List<PayItem> items) {
		this.context = context;
		this.activity = activity;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		// Inflated only when no recycled row is passed in. Reused rows keep their old views, so
		// every field is set again below.
		if (view == null)
			view = LayoutInflater.from(context).inflate(R.layout.payitem_item, parent, false);
		// Declared final so the click listener keeps this row's item rather than the item at some
		// later position.
		final PayItem item = items.get(position);
		((TextView) view.findViewById(R.id.item_text)).setText(item.getName() + "  "
				+ activity.getCategoryName(Integer.parseInt(item.getTypeid())) + "  " + item.getTotalprice());
		view.findViewById(R.id.item_delete).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new JZ_ZDDB(context).delete(item.getId());
				activity.removePayItem(item.getId());
				// Runs the filter again for selectedIndex over the activity's payItems before the
				// redraw, so the shown category reflects the deletion.
				activity.filterPayItems("" + activity.selectedIndex, activity.payItems);
				notifyDataSetChanged();
			}
		});
		return view;
	}
}

/** 分类弹窗的列表 */
class CategoryAdapter extends ArrayAdapter<String> {

	CategoryAdapter(Context context, List<String> names) {
		super(context, android.R.layout.simple_list_item_1, names);
	}
}
