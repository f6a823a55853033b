/*
 * Dialog button handlers for the backup screen. The confirm button starts an upload, and the
 * restore list turns the tapped row into a restore mode. The cancel variants only dismiss the
 * dialog.
 */
package com.lorvelia.zxjz;

import android.app.Activity;
import android.content.DialogInterface;

// 确定备份
class BackupOkListener implements DialogInterface.OnClickListener {

	ZxlcUpDatas activity;

	BackupOkListener(ZxlcUpDatas activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.backupToServer();
	}
}

// 恢复方式：0 以网络数据为主(1)，1 以本地数据为主(2)
class RestoreItemsListener extends BackupOkListener {

	RestoreItemsListener(ZxlcUpDatas activity) {
		super(activity);
	}

	public void onClick(DialogInterface dialog, int which) {
		// Rows count from 0 and modes from 1, so row 0 asks for mode 1 and row 1 asks for mode 2.
		activity.loadCloudBill(which + 1);
	}
}

// 取消：关闭对话框
class BackupCancelListener implements DialogInterface.OnClickListener {

	/**
	 * The activity argument is not kept; it exists only so subclasses can pass theirs.
	 */
	BackupCancelListener(Activity activity) {
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

class RestoreCancelListener extends BackupCancelListener {

	RestoreCancelListener(ZxlcUpDatas activity) {
		super(activity);
	}
}
