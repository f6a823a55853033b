/*
 * Dispatches reads and writes by a numeric id to the local database or to the "jz_ys" preferences.
 * Callers cast the returned Object to the type that id yields.
 */
package com.lorvelia.zxjz.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvelia.zxjz.bean.PayItem;
import com.lorvelia.zxjz.bean.YuSuan;
import com.lorvelia.zxjz.database.JZ_ZDDB;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地数据存取：6 支出明细，7 预算（"jz_ys"），9 图片
 */
public class DataStore {

	/** 预算的六个分类，按 typeid 1 到 6 的顺序 */
	public static final String[] BUDGET_KEYS = { "sheji", "zhuangxiugongsi", "zhucai", "ruanzhuang", "jiadian", "qita" };

	public static Object query(int id, Context context, String uid, String show) {
		switch (id) {
		case 6:
			// A new helper per call works because JZ_ZDDB closes itself after every query.
			return new JZ_ZDDB(context).getAll();
		case 7:
			SharedPreferences sp = context.getSharedPreferences("jz_ys", Context.MODE_PRIVATE);
			Map<String, Float> budget = new HashMap<String, Float>();
			// Every key is put, with unset ones as 0, so the map always has six entries.
			for (String key : BUDGET_KEYS) {
				budget.put(key, sp.getFloat(key, 0));
			}
			return budget;
		case 9:
			return new JZ_ZDDB(context).getPics();
		default:
			// Unknown ids give null; save ignores them.
			return null;
		}
	}

	public static void save(int id, Object data, Context context, String uid) {
		if (id == 6) {
			// Stored unsent and without replacing, so saving an id that already exists keeps the
			// stored row.
			new JZ_ZDDB(context).insert((PayItem) data, false, false);
		} else if (id == 7) {
			YuSuan ys = (YuSuan) data;
			// Must follow BUDGET_KEYS order, because index i is written under BUDGET_KEYS[i].
			String[] values = { ys.design, ys.zhuangxiu, ys.zhucai, ys.ruanzhuang, ys.jiadian, ys.other };
			SharedPreferences.Editor editor = context.getSharedPreferences("jz_ys", Context.MODE_PRIVATE).edit();
			for (int i = 0; i < values.length; i++) {
				// parseFloat throws on null or non-numeric text such as "abc". The exception comes
				// before commit, so none of the six values is stored.
				editor.putFloat(BUDGET_KEYS[i], Float.parseFloat(values[i]));
			}
			editor.commit();
		}
	}
}
