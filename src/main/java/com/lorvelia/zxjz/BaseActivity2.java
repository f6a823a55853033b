/*
 * Base activity that keeps the application context from onCreate and offers findView as an untyped
 * alias of findViewById.
 */
package com.lorvelia.zxjz;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public class BaseActivity2 extends FragmentActivity {

	protected Context appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set only after super.onCreate, so subclasses can read appContext once their own onCreate
		// has called super.
		appContext = getApplicationContext();
	}

	public View findView(int id) {
		return findViewById(id);
	}
}
