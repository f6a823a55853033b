/*
 * Settings menu built in code: a ListView of six labels whose positions map one to one onto the
 * screens array.
 */
package com.lorvelia.zxjz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class ZxlcsetingActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {

	/**
	 * Order must match the labels in onCreate: position 1, "备份账单", opens ZxlcUpDatas. A label
	 * without a class here throws ArrayIndexOutOfBoundsException when tapped.
	 */
	Class<?>[] screens = { ZxlcEdtMxActivity.class, ZxlcUpDatas.class, ZxlcTypeManagerActivity.class,
			AppsActivity.class, ZxlcaboutysActivity.class, To8toLoginActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				new String[] { "修改预算", "备份账单", "分类管理", "推荐应用", "关于我们", "登录" }));
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(new Intent(this, screens[position]));
	}
}
