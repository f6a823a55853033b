/*
 * A single-choice ListView in place of a wheel. It tracks the current index itself and notifies
 * registered listeners of every change, whether from a tap or from setCurrentItem.
 */
package com.lorvelia.zxjz.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/** 单选列表形式的滚轮 */
public class WheelView extends ListView implements AdapterView.OnItemClickListener {

	public interface OnWheelChangedListener {
		void onChanged(WheelView wheel, int oldValue, int newValue);
	}

	private List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
	private int current;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChoiceMode(CHOICE_MODE_SINGLE);
		setOnItemClickListener(this);
	}

	public void setAdapter(ArrayWheelAdapter<?> adapter) {
		// Items are shown by their toString in the platform single-choice row.
		setAdapter(new ArrayAdapter<Object>(getContext(), android.R.layout.simple_list_item_single_choice, adapter.items));
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		listeners.add(listener);
	}

	public int getCurrentItem() {
		return current;
	}

	public void setCurrentItem(int index) {
		// current starts at 0, so the first change reports 0 as oldValue.
		int old = current;
		current = index;
		setItemChecked(index, true);
		// Listeners are notified even when the index equals the old value.
		for (OnWheelChangedListener l : listeners)
			l.onChanged(this, old, index);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setCurrentItem(position);
	}
}
