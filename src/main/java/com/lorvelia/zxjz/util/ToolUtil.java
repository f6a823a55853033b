/*
 * Tells whether push still needs starting by comparing the current uid with the one saved under
 * "push".
 */
package com.lorvelia.zxjz.util;

import android.content.Context;

import com.lorvelia.zxjz.aplication.To8toApplication;

public class ToolUtil {

	private Context context;

	public ToolUtil(Context context) {
		this.context = context;
	}

	/** 当前 uid 尚未启动过推送 */
	public boolean shouldInitPush() {
		// A null default never equals uid, so when no uid has been recorded the answer is true.
		return !To8toApplication.uid.equals(context.getSharedPreferences("push", Context.MODE_PRIVATE).getString("uid", null));
	}
}
