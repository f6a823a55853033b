/*
 * Keeps the login uid both in the static To8toApplication.uid and in the "user" preferences, and
 * starts push once per uid when the index screen starts.
 */
package com.lorvelia.zxjz.common;

import android.app.Activity;
import android.content.Context;

import com.lorvelia.zxjz.aplication.To8toApplication;
import com.lorvelia.zxjz.service.PushInitializer;
import com.lorvelia.zxjz.util.ToolUtil;

public class AppUtils {

	/** 恢复保存的登录 uid */
	public static void init(Context context) {
		// The default is "", so after this call uid is non-null, which onIndexStart relies on.
		To8toApplication.uid = context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("uid", "");
	}

	/** 登录成功后保存 uid，下次启动由 init 恢复 */
	public static void saveUid(Context context, String uid) {
		To8toApplication.uid = uid;
		context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("uid", uid).commit();
	}

	/** 已登录时启动一次推送 */
	public static void onIndexStart(Activity activity) {
		// Does nothing when uid is empty. shouldInitPush compares against the uid that
		// PushInitializer.start records, so push starts once per uid.
		if (To8toApplication.uid.length() > 0 && new ToolUtil(activity).shouldInitPush())
			new PushInitializer(activity).start();
	}
}
