/*
 * Shows the stored card pictures (ZdPic) in a grid. onCreate binds a CardGridAdapter to a list the
 * activity owns. onResume refills that same list from DataStore.query with code 9 and then
 * notifies the adapter, so the grid matches the store each time the screen comes back. Item clicks
 * and long clicks go to MpItemClickListener and MpItemLongClickListener.
 */
package com.lorvelia.zxjz;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvelia.zxjz.bean.ZdPic;
import com.lorvelia.zxjz.util.DataStore;
import com.lorvelia.zxjz.util.ImageLoaderFactory;

import java.util.ArrayList;
import java.util.List;

public class ZxlcMpActivity extends BaseActivity2{

	private ImageLoader imageLoader;

	private GridView gridView;
	CardGridAdapter adapter;

	/**
	 * The adapter holds this exact list instance, so it must be cleared and refilled in place,
	 * never reassigned.
	 */
	List<ZdPic> cards;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxlccs_activity);
		((TextView) findViewById(R.id.bbar_title)).setText("名片夹");

		imageLoader = ImageLoaderFactory.getImageLoader();

		cards = new ArrayList<ZdPic>();

		gridView = (GridView) findViewById(R.id.picgrid_zxlccs);

		adapter = new CardGridAdapter(ZxlcMpActivity.this, this, cards,
				imageLoader);

		gridView.setAdapter(adapter);

		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		gridView.setOnItemClickListener(new MpItemClickListener(this));

		gridView.setOnItemLongClickListener(new MpItemLongClickListener(this));

		findViewById(R.id.bbar_back).setVisibility(View.GONE);
		findViewById(R.id.justfor_back_btn3).setVisibility(View.GONE);

	}

	@Override
	protected void onResume() {
		// Cleared first, so a null or empty query result leaves the grid empty instead of showing
		// the previous cards.
		cards.clear();
		List<ZdPic> cardsFromLocal = (List<ZdPic>) DataStore.query(
				9, this, null, null);
		if (null != cardsFromLocal && cardsFromLocal.size() > 0)
			cards.addAll(cardsFromLocal);

		adapter.notifyDataSetChanged();

		super.onResume();
	}

}
