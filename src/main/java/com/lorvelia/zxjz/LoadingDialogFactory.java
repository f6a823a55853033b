/*
 * Builds a ProgressDialog without showing it; a null message falls back to the default loading
 * text.
 */
package com.lorvelia.zxjz;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialogFactory {

	public Dialog create(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message == null ? "正在加载..." : message);
		return dialog;
	}
}
