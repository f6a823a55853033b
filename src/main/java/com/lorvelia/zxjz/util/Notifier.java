/*
 * Constructing a Notifier shows a short toast at once; the object itself holds nothing.
 */
package com.lorvelia.zxjz.util;

import android.content.Context;
import android.widget.Toast;

public class Notifier {

	public Notifier(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
