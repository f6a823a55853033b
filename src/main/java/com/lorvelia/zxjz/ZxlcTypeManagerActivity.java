/*
 * Shows a TypeManagerFragment built with false and 1 in the container_totail view, replacing
 * whatever that view held, and sends back-button clicks to TypeManagerBackListener.
 */
package com.lorvelia.zxjz;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

public class ZxlcTypeManagerActivity extends BaseActivity2 {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment2);
		TypeManagerFragment totalFragment = new TypeManagerFragment(false, 1);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.container_totail, totalFragment);
		// commitAllowingStateLoss lets the replace go through even after state has been saved. In
		// that case the transaction is not kept when the activity is restored.
		transaction.commitAllowingStateLoss();
		findViewById(R.id.bbar_back).setOnClickListener(
				new TypeManagerBackListener(this));
		findViewById(R.id.justfor_back_btn3).setVisibility(View.GONE);

	}
}
