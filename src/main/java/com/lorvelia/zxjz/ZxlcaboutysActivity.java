/*
 * Shows the about page from zxlcaboutys_activity, hides the extra title-bar button and sends back
 * clicks to AboutBackListener.
 */
package com.lorvelia.zxjz;

import android.os.Bundle;
import android.view.View;

public class ZxlcaboutysActivity extends BaseActivity2 {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxlcaboutys_activity);
		findViewById(R.id.bbar_back).setOnClickListener(
				new AboutBackListener(this));
		findViewById(R.id.justfor_back_btn3).setVisibility(View.GONE);
	}

}
