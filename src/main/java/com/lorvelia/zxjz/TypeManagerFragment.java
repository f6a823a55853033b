/*
 * Category summary list. For each category from typeid to the last, it counts the stored expenses
 * and sums their amounts. A category is listed only if it has items or showEmpty is set.
 * TypeManagerBackListener and its subclass just finish the given activity.
 */
package com.lorvelia.zxjz;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;

import com.lorvelia.zxjz.aplication.To8toApplication;
import com.lorvelia.zxjz.bean.PayItem;
import com.lorvelia.zxjz.util.DataStore;

import java.util.ArrayList;
import java.util.List;

class TypeManagerFragment extends ListFragment {

	boolean showEmpty;
	int typeid;

	TypeManagerFragment(boolean showEmpty, int typeid) {
		this.showEmpty = showEmpty;
		this.typeid = typeid;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		List<PayItem> items = (List<PayItem>) DataStore.query(6, getActivity(), To8toApplication.uid, "");
		List<String> rows = new ArrayList<String>();
		// Type ids are one-based and the loop includes NAMES.length, so typeid 1 covers all six
		// categories and NAMES[t - 1] stays in range.
		for (int t = typeid; t <= ZxlczmbActivity.NAMES.length; t++) {
			int count = 0;
			float total = 0;
			for (PayItem item : items)
				if (item.getTypeid().equals("" + t)) {
					count++;
					// Two items of "1200" and "300" in type 2 give the row "装修费  2笔  1500.0元".
					total += Float.parseFloat(item.getTotalprice());
				}
			// With showEmpty false, categories without items are left out.
			if (count > 0 || showEmpty)
				rows.add(ZxlczmbActivity.NAMES[t - 1] + "  " + count + "笔  " + total + "元");
		}
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
	}
}

/** 返回：结束当前界面 */
class TypeManagerBackListener implements View.OnClickListener {

	Activity activity;

	TypeManagerBackListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}

class AboutBackListener extends TypeManagerBackListener {

	AboutBackListener(Activity activity) {
		super(activity);
	}
}
