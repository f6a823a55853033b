/*
 * Button handlers for the budget editor. Submit leaves only when saveBudget reports success;
 * cancel and back just finish.
 */
package com.lorvelia.zxjz;

import android.view.View;

/** 提交：保存成功才离开 */
class SubmitClickListener implements View.OnClickListener {

	private ZxlcEdtMxActivity activity;

	SubmitClickListener(ZxlcEdtMxActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// A false result keeps the screen open so the entry can be corrected.
		if (activity.saveBudget())
			activity.finish();
	}
}

/** 取消：不保存，离开 */
class CancelClickListener extends TypeManagerBackListener {

	CancelClickListener(ZxlcEdtMxActivity activity) {
		super(activity);
	}
}

class BackClickListener extends TypeManagerBackListener {

	BackClickListener(ZxlcEdtMxActivity activity) {
		super(activity);
	}
}
