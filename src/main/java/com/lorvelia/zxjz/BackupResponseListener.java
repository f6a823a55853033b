/*
 * Handles the server's replies for backup and restore. A backup reply with code 0 marks every
 * local expense as sent, and the server's msg is then always shown through onFailure, which also
 * closes the progress dialog. A restore reply is parsed into the activity's serverData. The chosen
 * mode waits in a static field for RestoreTask to read.
 */
package com.lorvelia.zxjz;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvelia.zxjz.bean.TData;
import com.lorvelia.zxjz.database.JZ_ZDDB;
import com.lorvelia.zxjz.http.RequestCallback;
import com.lorvelia.zxjz.util.Notifier;

// 备份结果：成功后已提交的支出记为已备份
class BackupResponseListener implements RequestCallback {

	ZxlcUpDatas activity;

	BackupResponseListener(ZxlcUpDatas activity) {
		this.activity = activity;
	}

	public void onSuccess(String body) {
		JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
		// After marking, control still falls through to the next statement, so success and error
		// replies both end by showing the server's msg.
		if (reply.get("code").getAsInt() == 0)
			new JZ_ZDDB(activity).markAllSent();
		onFailure(reply.get("msg").getAsString());
	}

	// 关闭进度框并提示；备份成功时也由此提示
	public void onFailure(String error) {
		activity.progressDialog.dismiss();
		new Notifier(activity, error);
	}
}

// 云端账单：存入 serverData 后由 RestoreTask 按 mode 写入本地
class RestoreResponseListener extends BackupResponseListener {

	/** 本次恢复的方式，RestoreTask 读取 */
	static int mode;

	RestoreResponseListener(ZxlcUpDatas activity, int mode) {
		super(activity);
		// The field is static, so each new restore overwrites the mode of an earlier one. It is
		// set in the constructor, before onSuccess calls restoreFromServer.
		RestoreResponseListener.mode = mode;
	}

	public void onSuccess(String body) {
		activity.serverData = new Gson().fromJson(body, TData.class);
		activity.progressDialog.dismiss();
		activity.restoreFromServer();
	}
}
