/*
 * Photo grid support. The adapter shows each ZdPic path through the given ImageLoader. A tap opens
 * ZxlcMpDetActivity at that picture, and a long press asks before deleting it. Both listeners work
 * on the activity's cards list. A removal shows in the grid only if that list is the one the
 * adapter displays.
 */
package com.lorvelia.zxjz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.lorvelia.zxjz.bean.ZdPic;
import com.lorvelia.zxjz.database.JZ_ZDDB;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class CardGridAdapter extends ArrayAdapter<ZdPic> {

	private ImageLoader imageLoader;

	CardGridAdapter(Context context, Activity activity, List<ZdPic> pics, ImageLoader imageLoader) {
		super(context, 0, pics);
		this.imageLoader = imageLoader;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Recycled views are always ImageViews created below, so the cast holds. A null view means
		// a new cell must be built.
		ImageView image = (ImageView) view;
		if (image == null) {
			image = new ImageView(getContext());
			// Gives an empty cell some height while it has no picture yet.
			image.setMinimumHeight(120);
		}
		imageLoader.displayImage(getItem(position).path, image);
		return image;
	}
}

class MpItemClickListener implements AdapterView.OnItemClickListener {

	private ZxlcMpActivity activity;

	MpItemClickListener(ZxlcMpActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ZxlcMpDetActivity.class);
		// ArrayList is Serializable, so the copy fits putExtra. The detail screen receives this
		// snapshot together with the tapped index.
		intent.putExtra("data", new ArrayList<ZdPic>(activity.cards));
		intent.putExtra("index", position);
		activity.startActivity(intent);
	}
}

class MpItemLongClickListener implements AdapterView.OnItemLongClickListener, DialogInterface.OnClickListener {

	private ZxlcMpActivity activity;
	private int position;

	MpItemLongClickListener(ZxlcMpActivity activity) {
		this.activity = activity;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Kept for the dialog's onClick, which fires later and gets no position of its own.
		this.position = position;
		new AlertDialog.Builder(activity).setMessage("删除这张图片？").setPositiveButton("删除", this)
				.setNegativeButton("取消", null).show();
		return true;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Removes the picture from the in-memory list, deletes its database row by the removed
		// item's id, then redraws the grid.
		new JZ_ZDDB(activity).deletePic(activity.cards.remove(position).id);
		activity.adapter.notifyDataSetChanged();
	}
}
