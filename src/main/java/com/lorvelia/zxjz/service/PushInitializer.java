/*
 * Records the current uid under "push". ToolUtil.shouldInitPush compares against that record, so
 * after start runs, the same uid does not trigger it again.
 */
package com.lorvelia.zxjz.service;

import android.content.Context;

import com.lorvelia.zxjz.aplication.To8toApplication;

/**
 * 为当前 uid 启动推送并记下，推送服务本身不在本工程中
 */
public class PushInitializer {

	private Context context;

	public PushInitializer(Context context) {
		this.context = context;
	}

	public void start() {
		context.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putString("uid", To8toApplication.uid).commit();
	}
}
