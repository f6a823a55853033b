/*
 * Pages through pictures. The adapter makes one PicFragment per ZdPic and hands it the image path
 * in its arguments. The fragment loads that path into a new ImageView through the shared loader.
 * DetBackClickListener closes the detail screen like the other back listeners.
 */
package com.lorvelia.zxjz;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvelia.zxjz.bean.ZdPic;
import com.lorvelia.zxjz.util.ImageLoaderFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PicPagerAdapter extends FragmentStatePagerAdapter {

	private List<ZdPic> pics;

	/**
	 * context and imageLoader are not kept; PicFragment gets its loader from ImageLoaderFactory.
	 */
	PicPagerAdapter(Context context, FragmentManager fm, List<ZdPic> pics, ImageLoader imageLoader) {
		super(fm);
		this.pics = pics;
	}

	@Override
	public Fragment getItem(int position) {
		// The path goes into arguments, not a field, so a fragment the framework rebuilds still
		// knows which image it shows.
		Bundle args = new Bundle();
		args.putString("path", pics.get(position).path);
		Fragment page = new PicFragment();
		page.setArguments(args);
		return page;
	}

	@Override
	public int getCount() {
		return pics.size();
	}

	/** 一页一图；公开、无参，以便重建 */
	public static class PicFragment extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			ImageView image = new ImageView(getActivity());
			ImageLoaderFactory.getImageLoader().displayImage(getArguments().getString("path"), image);
			return image;
		}
	}
}

class DetBackClickListener extends TypeManagerBackListener {

	DetBackClickListener(ZxlcMpDetActivity activity) {
		super(activity);
	}
}
