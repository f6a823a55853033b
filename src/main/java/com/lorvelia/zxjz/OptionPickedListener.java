/*
 * Wheel listeners for the quote form on ZxlcbjActivity. Each one writes the picked label into a
 * TextView and the matching code into an activity field that the quote request later reads.
 * Single-column pickers tell their kind apart by requestCode. The room, hall, kitchen and bathroom
 * wheels share one text built from four parts. The province wheel reloads the city wheel, and the
 * city wheel reads the province wheel's current item.
 */
package com.lorvelia.zxjz;

import android.text.method.DigitsKeyListener;
import android.widget.TextView;

import com.lorvelia.zxjz.bean.City;
import com.lorvelia.zxjz.bean.Province;
import com.lorvelia.zxjz.view.wheelview.ArrayWheelAdapter;
import com.lorvelia.zxjz.view.wheelview.WheelView;

import java.util.List;

/**
 * Handles the single-column pickers; requestCode decides which activity field receives the choice.
 */
class OptionPickedListener implements WheelView.OnWheelChangedListener {

	private ZxlcbjActivity activity;
	private TextView textView;
	private int requestCode;

	OptionPickedListener(ZxlcbjActivity activity, TextView textView, int requestCode) {
		this.activity = activity;
		this.textView = textView;
		this.requestCode = requestCode;
	}

	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// currentOptions must be the array this wheel shows right now, or newValue would point at
		// the wrong label.
		String option = activity.currentOptions[newValue];
		textView.setText(option);
		// House type and grade codes are one-based positions, so the third option gives "3". Style
		// takes its code from the styles list, and decoration status stores the label itself. Any
		// other requestCode only updates the text.
		if (requestCode == activity.houseTypeRequestCode)
			activity.houseTypeCode = "" + (newValue + 1);
		else if (requestCode == activity.gradeRequestCode)
			activity.gradeCode = "" + (newValue + 1);
		else if (requestCode == activity.styleRequestCode)
			activity.styleCode = activity.styles.get(newValue).code;
		else if (requestCode == activity.decorationRequestCode)
			activity.decorationStatus = option;
	}
}

/** 文本按房厅厨卫 */
class RoomPickedListener implements WheelView.OnWheelChangedListener {

	ZxlcbjActivity activity;
	private String[] options;
	private TextView textView;

	RoomPickedListener(ZxlcbjActivity activity, String[] options, TextView textView) {
		this.activity = activity;
		this.options = options;
		this.textView = textView;
	}

	/**
	 * The subclass's pick decides which part changes. The text is then rebuilt from all four
	 * parts, so a part never picked shows its default.
	 */
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Codes are one-based: option index 0 becomes "1".
		pick(options[newValue], "" + (newValue + 1));
		textView.setText(activity.defaultRoom + activity.defaultHall + activity.defaultKitchen + activity.defaultBathroom);
	}

	/**
	 * By default this sets the room part; subclasses override it for kitchen, hall and bathroom.
	 */
	void pick(String option, String code) {
		activity.defaultRoom = option;
		activity.roomCode = code;
	}
}

class KitchenPickedListener extends RoomPickedListener {

	KitchenPickedListener(ZxlcbjActivity a, String[] o, TextView t) {
		super(a, o, t);
	}

	void pick(String option, String code) {
		activity.defaultKitchen = option;
		activity.kitchenCode = code;
	}
}

class HallPickedListener extends RoomPickedListener {

	HallPickedListener(ZxlcbjActivity a, String[] o, TextView t) {
		super(a, o, t);
	}

	void pick(String option, String code) {
		activity.defaultHall = option;
		activity.hallCode = code;
	}
}

class BathroomPickedListener extends RoomPickedListener {

	BathroomPickedListener(ZxlcbjActivity a, String[] o, TextView t) {
		super(a, o, t);
	}

	void pick(String option, String code) {
		activity.defaultBathroom = option;
		activity.bathroomCode = code;
	}
}

/** 城市滚轮换成该省的，选中第一个 */
class ProvincePickedListener implements WheelView.OnWheelChangedListener {

	private ZxlcbjActivity activity;
	private List<Province> provinces;
	private WheelView cityWheel;

	/**
	 * The TextView argument is not stored; the combined label is written by CityPickedListener
	 * instead.
	 */
	ProvincePickedListener(ZxlcbjActivity activity, List<Province> provinces, TextView textView, WheelView cityWheel) {
		this.activity = activity;
		this.provinces = provinces;
		this.cityWheel = cityWheel;
	}

	/**
	 * Choosing a province rebuilds cityNames and the city wheel's adapter from that province's
	 * cities, then moves the city wheel back to its first item.
	 */
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		Province province = provinces.get(newValue);
		activity.provinceCode = province.id;
		List<City> cities = province.getCity();
		activity.cityNames = new String[cities.size()];
		for (int i = 0; i < cities.size(); i++)
			activity.cityNames[i] = cities.get(i).cityname;
		cityWheel.setAdapter(new ArrayWheelAdapter<String>(activity.cityNames));
		cityWheel.setCurrentItem(0);
	}
}

class CityPickedListener implements WheelView.OnWheelChangedListener {

	private ZxlcbjActivity activity;
	private TextView textView;
	private List<Province> provinces;
	private WheelView provinceWheel;

	CityPickedListener(ZxlcbjActivity activity, TextView textView, List<Province> provinces, WheelView provinceWheel) {
		this.activity = activity;
		this.textView = textView;
		this.provinces = provinces;
		this.provinceWheel = provinceWheel;
	}

	/**
	 * Finds the province from the province wheel's position, not from a saved code, so the city
	 * wheel must already hold that province's cities. With the province wheel at 2 and the city at
	 * 0, this picks the first city of the third province.
	 */
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		Province province = provinces.get(provinceWheel.getCurrentItem());
		City city = province.getCity().get(newValue);
		activity.cityCode = city.id;
		textView.setText(province.getProvincename() + " " + city.cityname);
	}
}

/** 只接受数字 */
class NumericKeyListener extends DigitsKeyListener {
}
