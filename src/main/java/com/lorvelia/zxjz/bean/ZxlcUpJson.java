/*
 * Wraps the uid and the per-category YusuanwithPay list for a backup, and fills each entry's
 * budget from the "jz_ys" preferences. The Application has no @Expose and is kept only to reach
 * those preferences.
 */
package com.lorvelia.zxjz.bean;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.annotations.Expose;
import com.lorvelia.zxjz.util.DataStore;

import java.util.List;

/**
 * 备份时提交的账单：uid 及各分类的预算与支出
 */
public class ZxlcUpJson {

	@Expose
	private String uid;
	@Expose
	private List<YusuanwithPay> content;

	private Application application;

	public ZxlcUpJson(List<YusuanwithPay> content, String uid, Application application) {
		this.content = content;
		this.uid = uid;
		this.application = application;
	}

	/** 按顺序填入"jz_ys"中各分类的预算 */
	public void jisuan() {
		SharedPreferences sp = application.getSharedPreferences("jz_ys", Context.MODE_PRIVATE);
		// Position i is matched to BUDGET_KEYS[i], so content must be in typeid order 1 to 6. More
		// than six entries throws ArrayIndexOutOfBoundsException, and an unset key gives 0.
		for (int i = 0; i < content.size(); i++) {
			content.get(i).totalplan = sp.getFloat(DataStore.BUDGET_KEYS[i], 0);
		}
	}
}
