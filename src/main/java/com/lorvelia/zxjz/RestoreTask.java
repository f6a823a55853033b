/*
 * Writes a fetched cloud bill into local storage. It reads the mode left by
 * RestoreResponseListener and replaces budgets when the cloud wins or nothing is stored locally.
 * It then inserts every cloud expense and reports on the UI thread.
 */
package com.lorvelia.zxjz;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvelia.zxjz.bean.Content;
import com.lorvelia.zxjz.bean.PayItem;
import com.lorvelia.zxjz.database.JZ_ZDDB;
import com.lorvelia.zxjz.util.DataStore;
import com.lorvelia.zxjz.util.Notifier;

// 把云端账单写入本地：方式 1 云端为准，方式 2 保留本地
class RestoreTask implements Runnable {

	ZxlcUpDatas activity;

	RestoreTask(ZxlcUpDatas activity) {
		this.activity = activity;
	}

	public void run() {
		int mode = RestoreResponseListener.mode;
		// In mode 2, local budgets are kept unless the device has no local data.
		if (mode == 1 || !activity.hasLocalData) {
			SharedPreferences.Editor editor = activity.getSharedPreferences("jz_ys", Context.MODE_PRIVATE).edit();
			for (int i = 0; i < DataStore.BUDGET_KEYS.length; i++)
				activity.saveBudgetItem(i, editor);
		}
		JZ_ZDDB db = new JZ_ZDDB(activity);
		for (Content content : activity.serverData.getContent())
			for (PayItem item : content.getPayitems())
				db.insert(item, true, mode == 1);
		// The notice is posted through runOnUiThread, so it shows on the UI thread whatever thread
		// runs the task.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new Notifier(activity, "恢复完成");
			}
		});
	}
}
