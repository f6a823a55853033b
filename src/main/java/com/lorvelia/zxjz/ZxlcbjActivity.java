/*
 * Collects the inputs for a renovation price quote (house type, room layout, grade, style,
 * province and city, decoration status and floor area), then asks for a phone number to receive
 * the quote. Each tappable row opens a popup at the bottom of the screen holding one or more
 * WheelView wheels. Listener classes are handed this activity and the TextView to update, so each
 * picked value flows back into the row it belongs to. The quote button reads only the area field
 * and the decoration status text before opening the phone dialog. initViews must bind every view
 * before any click can arrive.
 */
package com.lorvelia.zxjz;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.zxjz.aplication.To8toApplication;
import com.lorvelia.zxjz.bean.City;
import com.lorvelia.zxjz.bean.Province;
import com.lorvelia.zxjz.bean.SerchFilter;
import com.lorvelia.zxjz.storage.Dimens;
import com.lorvelia.zxjz.storage.ProvinceLoader;
import com.lorvelia.zxjz.view.wheelview.ArrayWheelAdapter;
import com.lorvelia.zxjz.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ZxlcbjActivity extends BaseActivity2 implements View.OnClickListener {
	private ImageView backIcon;
	private TextView quoteButton;
	private TextView titleView;
	private RelativeLayout houseTypeLayout;
	private RelativeLayout roomLayout;
	private RelativeLayout gradeLayout;
	private RelativeLayout styleLayout;
	private RelativeLayout locationLayout ;
	private RelativeLayout decorationLayout;
	
	private TextView houseTypeText;
	private TextView roomText;
	private TextView gradeText;
	private TextView styleText;
	private TextView locationText;
	TextView decorationText;
	EditText areaInput;
	
	String [] currentOptions;
	String[] cityNames;
	private String[] provinceNames;
	/**
	 * Labels the room picker starts from: initViews joins them into the first summary, and
	 * showRoomPicker finds each one with indexOfOption to set its wheel's starting position.
	 */
	String defaultRoom = "一房";
	String defaultKitchen = "一厨";
	String defaultHall = "一厅";
	String defaultBathroom = "一卫";
	/**
	 * Initial selection codes, kept as strings; no method in this class computes or changes them.
	 */
	String houseTypeCode = "13" ;
	String roomCode = "1" ;
	String kitchenCode = "1" ;
	String hallCode = "1" ;
	String provinceCode = "14";
	String bathroomCode = "1";
	String gradeCode = "1";
	String styleCode= "1";
	String cityCode = "130"; 
	String decorationStatus;
	/**
	 * Integer tags handed to OptionPickedListener so one listener class can tell which picker
	 * fired; every picker opened here passes a different value.
	 */
	int styleRequestCode = 1;

	private int roomRequestCode = 2;

	private int kitchenRequestCode = 3;

	private int hallRequestCode = 4;

	private int bathroomRequestCode = 5;

	private int areaRequestCode = 6;

	private int priceRequestCode = 7;

	int houseTypeRequestCode = 8;

	private int ratingRequestCode = 9;

	int gradeRequestCode = 10;
	private int statusRequestCode = 11;
	int decorationRequestCode = 12;


	/**
	 * Built once in initViews with the submitting message, so it exists before the quote dialog
	 * can be confirmed.
	 */
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because every findViewById there looks inside
		// it.
		setContentView(R.layout.create_order_zxlc);
		
		initViews();

	}
	private void initViews() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在提交...");
		backIcon=(ImageView) findViewById(R.id.icon_back);
		// The back icon is hidden, so this screen shows no back control in its title bar.
		backIcon.setVisibility(View.GONE);
		quoteButton=(TextView) findViewById(R.id.quote_button);
		titleView = (TextView) findViewById(R.id.txt_title);
		titleView.setText(R.string.zxlc);
        quoteButton.setText("获取报价");
		quoteButton.setOnClickListener(this);
		
        houseTypeLayout= (RelativeLayout) findViewById(R.id.housetype_layout);
		roomLayout= (RelativeLayout) findViewById(R.id.room_layout);
		gradeLayout= (RelativeLayout) findViewById(R.id.grade_layout);
		styleLayout= (RelativeLayout) findViewById(R.id.style_layout);
		locationLayout = (RelativeLayout)findViewById(R.id.location_layout);  
		decorationLayout= (RelativeLayout) findViewById(R.id.status_layout);
		
		houseTypeLayout.setOnClickListener(this);
		roomLayout.setOnClickListener(this);
		gradeLayout.setOnClickListener(this);
		styleLayout.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		decorationLayout.setOnClickListener(this);
		
		
		houseTypeText = (TextView)findViewById(R.id.txt_housetype);
		gradeText = (TextView)findViewById(R.id.txt_grade);
		roomText = (TextView)findViewById(R.id.txt_room);
		locationText = (TextView)findViewById(R.id.txt_location);
		styleText = (TextView)findViewById(R.id.txt_style);
		areaInput=(EditText) findViewById(R.id.area_input);
		decorationText = (TextView)findViewById(R.id.txt_status);
		// Area entry goes through NumericKeyListener; the quote button only checks that the field
		// is non-empty.
		areaInput.setKeyListener(new NumericKeyListener());
		// The four parts are joined in room, hall, kitchen, bathroom order, giving "一房一厅一厨一卫"
		// with the defaults. The room picker listeners write into this same text view.
		roomText.setText(defaultRoom + defaultHall + defaultKitchen + defaultBathroom);
		styleText.setText("简约");
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.quote_button://获取报价
			// The checks run in order, area first and then decoration status, so only the first
			// missing input is reported.
			if(areaInput.getText().toString().equals("")){
				Toast.makeText(ZxlcbjActivity.this, "请输入面积", Toast.LENGTH_SHORT).show();
			}else if(decorationText.getText().toString().equals("选择你的装修状态")){
				Toast.makeText(ZxlcbjActivity.this, "请请选择装修状态", Toast.LENGTH_SHORT).show();
			}else{
				AlertDialog.Builder alertBuilder;
				// A new number box is built on each tap, so a cancelled attempt leaves nothing
				// behind for the next one.
				EditText numBox = new EditText(this);
				numBox.setHint("请输入您接收报价的手机号码");
				numBox.setHintTextColor(Color.parseColor("#a19e9e"));
				numBox.setKeyListener(new NumericKeyListener());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = 10;
				params.rightMargin = 10;
				// The confirm and cancel listeners receive this activity, and the confirm listener
				// also receives the number box so it can read what was typed.
				alertBuilder = new AlertDialog.Builder(this).setView(numBox).setTitle("报价将以短信发送到您手机上").setPositiveButton("确定", new ConfirmQuoteListener(this,numBox)).setNegativeButton("取消", new CancelQuoteListener(this));
				alertBuilder.create().show();
			}

			break;
		case R.id.housetype_layout:
			hideKeyboard();
			// The anchor view only supplies the window, because Gravity.BOTTOM places the popup
			// relative to the window rather than to the row.
			showOptionPicker("请选择户型",  R.array.zxlc_houseType,  gradeLayout, houseTypeText,null, houseTypeRequestCode);
	        break;
			
		case R.id.room_layout:
			hideKeyboard();
			
			 showRoomPicker(roomText, roomLayout);
			break;
			
		case R.id.grade_layout:
			hideKeyboard();
			showOptionPicker("档次",  R.array.citic,  gradeLayout, gradeText,null, gradeRequestCode);
			break;
		case R.id.style_layout:
			hideKeyboard();
			To8toApplication ap = (To8toApplication) this.getApplication();
			// The list is rebuilt on every tap as a new list; later adds or removals on the
			// application's styleFilters do not change it.
			styles = new ArrayList<SerchFilter>();
			styles.addAll(ap.styleFilters);
			Log.i("****************************", ""+ap.styleFilters);
			String [] styleNames= new String[styles.size()];
			
		    // Names keep the order of styles, so wheel index i stands for styles.get(i).
		    for (int i=0; i<styles.size(); i++){ 
		    	styleNames[i] = styles.get(i).name;
		    } 
			// The resource id 0 is ignored here, because a non-null names array takes priority in
			// showOptionPicker.
			showOptionPicker("风格", 0, locationLayout,styleText,styleNames, styleRequestCode);
			
			Log.i("****************************", ""+styleNames);
			break;
		case R.id.location_layout:
			hideKeyboard();
			showLocationPicker(locationText, locationLayout);
			break;
		case R.id.status_layout:
			hideKeyboard();
			
			String[] decorationStatusData = getResources().getStringArray(R.array.decoration_status);
			// The first status entry is written into the row before the picker opens, so the row
			// holds a real status from the first tap onward.
			decorationStatus = decorationStatusData[0];
			decorationText.setText(decorationStatusData[0]);
			showOptionPicker("装修状态",  R.array.decoration_status, locationLayout,decorationText,null,decorationRequestCode);
			break;
		}

	}
	
	
	// Shows a single wheel at the bottom of the screen; uses the given strings, or the array resource when they are null.
	void showOptionPicker(String title,
			int resId,  View root,final TextView textView,final String[] strings,
			int requestCode) {
		// The strings array takes priority; the array resource is loaded only when strings is
		// null.
		if(strings!=null){
			currentOptions=strings;
		}
		else
		currentOptions = getResources().getStringArray(resId);
		PopupWindow dropDownLayer;
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.zxlc_time_wheel, null);
		WheelView wheel = (WheelView) view.findViewById(R.id.wheel_time);
		// currentOptions is a field and is overwritten on each call, so it always holds the
		// options of the most recently opened picker.
		wheel.setAdapter(new ArrayWheelAdapter<String>(currentOptions));

		// The listener gets the target text view and the request code, which tells it which
		// setting changed.
		wheel.addChangingListener(new OptionPickedListener(this,textView,requestCode));
		dropDownLayer = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, false);
		// A background drawable together with outside-touchable makes a tap outside the popup
		// dismiss it; the popup is created non-focusable, so it does not take input focus.
		dropDownLayer.setBackgroundDrawable(new BitmapDrawable());
		dropDownLayer.setOutsideTouchable(true);
		dropDownLayer.setAnimationStyle(R.style.dropDownAnimator);
		// A negative y offset with Gravity.BOTTOM moves the popup up by Dimens.popupOffsetY from
		// the bottom edge.
		dropDownLayer.showAtLocation(root, Gravity.BOTTOM, 0,
				-Dimens.popupOffsetY);
	}
	List<SerchFilter> styles;


	public void showRoomPicker(final TextView textView, View root) {
		PopupWindow dropDownLayer;
		// Each of the four arrays has five entries, so every wheel index runs from 0 to 4.
		String rooms[] = { "一房", "二房", "三房", "四房","五房" };
		String kitchen[] = { "一厨", "二厨", "三厨", "四厨","五厨"};
		String hall[] = { "一厅", "二厅", "三厅", "四厅","五厅"};
		String bathroom[] = { "一卫", "二卫", "三卫", "四卫","五卫"};
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.room_type_wheel, null);
		WheelView roomWheel = (WheelView) view.findViewById(R.id.toilet_room);
		WheelView kitchenWheel = (WheelView) view.findViewById(R.id.toilet_kitchen);
		WheelView hallWheel = (WheelView) view.findViewById(R.id.toilet_bathroom);
		WheelView bathroomWheel = (WheelView) view.findViewById(R.id.toilet_balcony);
		
		roomWheel.setAdapter(new ArrayWheelAdapter<String>(rooms));
		kitchenWheel.setAdapter(new ArrayWheelAdapter<String>(kitchen));
		hallWheel.setAdapter(new ArrayWheelAdapter<String>(hall));
		bathroomWheel.setAdapter(new ArrayWheelAdapter<String>(bathroom));
		
		// All four listeners write into the same text view, each one given its own label array to
		// turn a wheel index into a label.
		roomWheel.addChangingListener(new RoomPickedListener(this,rooms,textView));
		kitchenWheel.addChangingListener(new KitchenPickedListener(this,kitchen,textView));
		hallWheel.addChangingListener(new HallPickedListener(this,hall,textView));
		bathroomWheel.addChangingListener(new BathroomPickedListener(this,bathroom,textView));
		// Wheels start at the current default labels, e.g. defaultRoom "一房" gives index 0 and "三房"
		// would give index 2.
		roomWheel.setCurrentItem(indexOfOption(rooms, defaultRoom));
		kitchenWheel.setCurrentItem(indexOfOption(kitchen, defaultKitchen));
		hallWheel.setCurrentItem(indexOfOption(hall, defaultHall));
		bathroomWheel.setCurrentItem(indexOfOption(bathroom, defaultBathroom));
		dropDownLayer = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, false);
		dropDownLayer.setBackgroundDrawable(new BitmapDrawable());
		dropDownLayer.setOutsideTouchable(true);
		dropDownLayer.setAnimationStyle(R.style.dropDownAnimator);
		dropDownLayer.showAtLocation(root, Gravity.BOTTOM, 0,
				-Dimens.popupOffsetY);
	}
	
	
	
	/**
	 * Linear search over options; option must not be null, because option.equals would throw a
	 * NullPointerException.
	 */
	public int indexOfOption(String[] options, String option) {
		for(int i = 0;i < options.length;i++) {
			if(option.equals(options[i])) return i;
		}
		// An unknown label falls back to index 0, the first entry, instead of signalling an error.
		return 0;
	}

	public void showLocationPicker(final TextView textView, View root) {
		PopupWindow dropDownLayer;

		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.zxlc_location_picker, null);
		WheelView provinceWheel = (WheelView) view.findViewById(R.id.wheel_zxlc_province);
		WheelView cityWheel = (WheelView) view.findViewById(
				R.id.wheel_city);
		
		// Provinces are loaded again each time the picker opens, and the names fill the
		// provinceNames field in list order.
		ProvinceLoader loader = new ProvinceLoader();
		List<Province> provinces = loader.loadProvinces(this);
		provinceNames = new String[provinces.size()];
		int pNamesCount = provinceNames.length;
		for(int i = 0;i < pNamesCount;i++){
			provinceNames[i] = provinces.get(i).getProvincename();
		}
		provinceWheel.setAdapter(new ArrayWheelAdapter<String>(provinceNames));
		
		// The city wheel starts with the first province's cities, which requires at least one
		// province; an empty list makes get(0) throw IndexOutOfBoundsException.
		List<City> cities = provinces.get(0).getCity();
		int citiesCount = cities.size();
		cityNames = new String[citiesCount];
		for(int i = 0;i < citiesCount;i++) {
			cityNames[i] = cities.get(i).cityname;
		}
		cityWheel.setAdapter(new ArrayWheelAdapter<String>(cityNames));
		
		// The province listener receives the city wheel and the city listener receives the
		// province wheel, so each can reach the other wheel when a value changes.
		provinceWheel.addChangingListener(new ProvincePickedListener(this,provinces,textView,cityWheel));
		cityWheel.addChangingListener(new CityPickedListener(this,textView,provinces,provinceWheel));
		
		dropDownLayer = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, false);
		dropDownLayer.setBackgroundDrawable(new BitmapDrawable());
		dropDownLayer.setOutsideTouchable(true);
		dropDownLayer.setAnimationStyle(R.style.dropDownAnimator);
		dropDownLayer.showAtLocation(root, Gravity.BOTTOM, 0,
				-Dimens.popupOffsetY);
	

	}
	public void hideKeyboard(){
		// Closes the soft keyboard using the area field's window token; every picker row calls
		// this before showing its popup.
		InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	    inputMethodManager.hideSoftInputFromWindow(areaInput.getWindowToken(),0);
	}

}
