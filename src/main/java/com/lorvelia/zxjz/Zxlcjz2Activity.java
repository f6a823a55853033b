/*
 * Entry screen for one expense. The spinner lists the six category names. save checks the amount,
 * builds a PayItem and stores it through DataStore, then closes with RESULT_OK.
 */
package com.lorvelia.zxjz;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.lorvelia.zxjz.bean.PayItem;
import com.lorvelia.zxjz.util.DataStore;

import java.util.UUID;

/** 记账：分类、名称、金额 */
public class Zxlcjz2Activity extends BaseActivity2 {

	private Spinner typeView;
	private EditText nameView, priceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zxlcjz2_activity);
		typeView = (Spinner) findViewById(R.id.jz_type);
		typeView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ZxlczmbActivity.NAMES));
		nameView = (EditText) findViewById(R.id.jz_name);
		priceView = (EditText) findViewById(R.id.jz_price);
		findViewById(R.id.jz_save).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				save();
			}
		});
	}

	private void save() {
		String price = priceView.getText().toString();
		try {
			// Parsed only to validate, and the text is saved as typed, so "12.50" stays "12.50".
			// An empty field fails too.
			Float.parseFloat(price);
		} catch (NumberFormatException e) {
			Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
			return;
		}
		// The type id is the spinner position plus one, so the first category becomes "1". The id
		// is a random UUID, and addtime is the current time in milliseconds as text. 6 is the same
		// key that ZxlczmbActivity and TypeManagerFragment pass to DataStore.query.
		DataStore.save(6, new PayItem(UUID.randomUUID().toString(), "" + (typeView.getSelectedItemPosition() + 1),
				nameView.getText().toString(), price, "" + System.currentTimeMillis()), this, null);
		setResult(RESULT_OK);
		finish();
	}
}
