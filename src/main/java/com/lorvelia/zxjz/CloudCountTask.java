/*
 * Background job that fetches the user's whole bill from the server and counts the expense items
 * across all categories. It stores the count in preferences so it can be shown later without a
 * request. A failed request is ignored, and the previously stored count stays.
 */
package com.lorvelia.zxjz;

import android.content.Context;

import com.google.gson.Gson;
import com.lorvelia.zxjz.aplication.To8toApplication;
import com.lorvelia.zxjz.bean.Content;
import com.lorvelia.zxjz.bean.TData;
import com.lorvelia.zxjz.http.HttpRequester;
import com.lorvelia.zxjz.http.RequestParams;

import java.io.IOException;

// 记下云端账单的支出条数，下次显示
class CloudCountTask implements Runnable {

	ZxlcUpDatas activity;

	CloudCountTask(ZxlcUpDatas activity) {
		this.activity = activity;
	}

	public void run() {
		RequestParams params = new RequestParams();
		params.put("requestype", "get");
		params.put("url", "https://api.renovation.example/mobileapp/xnjz/index.php?controller=zxjizhang");
		params.put("action", "gettotalbill");
		params.put("uid", To8toApplication.uid);
		try {
			int count = 0;
			// Counts are summed over every category: categories holding 3 and 4 items store 7.
			for (Content content : new Gson().fromJson(new HttpRequester().requestSync(params), TData.class).getContent())
				count += content.getPayitems().size();
			activity.getSharedPreferences("getServerCount", Context.MODE_PRIVATE).edit().putInt("servercount", count).commit();
		} catch (IOException e) {
		}
	}
}
