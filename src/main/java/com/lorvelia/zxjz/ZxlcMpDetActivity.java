/*
 * Pages through a list of ZdPic pictures. onCreate copies the list from the Intent's "data"
 * Serializable extra into its own list and builds a PicPagerAdapter over it with the support
 * fragment manager. It then opens the page given by the "index" extra, which defaults to 0.
 */
package com.lorvelia.zxjz;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvelia.zxjz.bean.ZdPic;
import com.lorvelia.zxjz.util.ImageLoaderFactory;

import java.util.ArrayList;
import java.util.List;

public class ZxlcMpDetActivity extends BaseActivity2 {

	ViewPager viewPager;
	PicPagerAdapter pagerAdapter;

	private int index;

	private ImageLoader imageLoader;

	private List<ZdPic> pics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxlccsdet_activity);

		imageLoader = ImageLoaderFactory.getImageLoader();

		Intent intent = getIntent();
		index = intent.getIntExtra("index", 0);

		pics = new ArrayList<ZdPic>();

		// The Intent must carry extras for this call to return a Bundle. A null or empty "data"
		// list leaves pics empty.
		Bundle bundle = intent.getExtras();

		List<ZdPic> picsTemp = (List<ZdPic>) bundle.getSerializable("data");
		if (null != picsTemp && picsTemp.size() > 0) {
			pics.addAll(picsTemp);
		}

		viewPager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new PicPagerAdapter(ZxlcMpDetActivity.this,
				getSupportFragmentManager(), pics, imageLoader);

		viewPager.setAdapter(pagerAdapter);
		// Called after setAdapter, so index counts pages of the copied list; index 2 opens the
		// third picture.
		viewPager.setCurrentItem(index);
		
		findViewById(R.id.bbar_back).setOnClickListener(new DetBackClickListener(this));
		findViewById(R.id.justfor_back_btn3).setVisibility(View.GONE);
	}
}
