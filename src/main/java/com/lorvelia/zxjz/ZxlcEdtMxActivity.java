/*
 * Lets the user edit six budget amounts and save them. onCreate binds the six input boxes and the
 * total label, then fills them from the stored budget. loadBudget reads a map from DataStore.query
 * with code 7, copies each value into a fee field and its box, and shows the sum. saveBudget
 * parses each box back into the fee fields, packs them as strings into a YuSuan and passes it to
 * DataStore.save under the same code 7. initViews must run before loadBudget, because loadBudget
 * writes into the views that initViews binds.
 */
package com.lorvelia.zxjz;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvelia.zxjz.bean.YuSuan;
import com.lorvelia.zxjz.util.DataStore;

import java.util.Map;

public class ZxlcEdtMxActivity extends BaseActivity2 {

	private TextView totalText;
	private EditText designInput, decorationInput, materialInput,
			softDecorInput, applianceInput, otherInput;

	/**
	 * loadBudget and saveBudget both write these fields. If a parse fails partway through
	 * saveBudget, the fields parsed before it keep their new values and the later ones keep the
	 * loaded values.
	 */
	float designFee, decorationFee, materialFee, softDecorFee, applianceFee,
			otherFee;
	float unsetLimit = 1000 * 10000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.zxlchdmx_activity);
		initViews();
		loadBudget();
	}

	public void initViews() {
		((TextView) findViewById(R.id.bbar_title)).setText("修改预算");

		totalText = (TextView) findViewById(R.id.zh_txt);

		designInput = (EditText) findViewById(R.id.fee_input1);
		decorationInput = (EditText) findViewById(R.id.fee_input2);
		materialInput = (EditText) findViewById(R.id.fee_input3);
		softDecorInput = (EditText) findViewById(R.id.fee_input4);
		applianceInput = (EditText) findViewById(R.id.fee_input5);
		otherInput = (EditText) findViewById(R.id.fee_input6);

		TextView submitButton = (TextView) findViewById(R.id.justfor_back_btn3);

		submitButton.setText("提交");
		submitButton.setOnClickListener(new SubmitClickListener(this));
		findViewById(R.id.bbar_back).setOnClickListener(
				new BackClickListener(this));
		findViewById(R.id.cancel_ys_tv).setOnClickListener(
				new CancelClickListener(this));
	}

	/**
	 * Returns true once the budget is passed to DataStore. Returns false, after a toast, when any
	 * box holds text that Float.parseFloat rejects. An empty box counts as 0, so clearing a box
	 * saves 0 instead of failing.
	 */
	public boolean saveBudget() {
		try {

			if (!TextUtils.isEmpty(designInput.getText())) {
				designFee = Float.parseFloat(designInput.getText().toString());
			} else {
				designFee = 0;
			}

			if (!TextUtils.isEmpty(decorationInput.getText())) {
				decorationFee = Float.parseFloat(decorationInput.getText()
						.toString());
			} else {
				decorationFee = 0;
			}

			if (!TextUtils.isEmpty(materialInput.getText())) {
				materialFee = Float.parseFloat(materialInput.getText()
						.toString());
			} else {
				materialFee = 0;
			}

			if (!TextUtils.isEmpty(softDecorInput.getText())) {
				softDecorFee = Float.parseFloat(softDecorInput.getText()
						.toString());
			} else {
				softDecorFee = 0;
			}

			if (!TextUtils.isEmpty(applianceInput.getText())) {
				applianceFee = Float.parseFloat(applianceInput.getText()
						.toString());
			} else {
				applianceFee = 0;
			}

			if (!TextUtils.isEmpty(otherInput.getText())) {
				otherFee = Float.parseFloat(otherInput.getText().toString());
			} else {
				otherFee = 0;
			}

			// Each value is stored as String.valueOf(float), so a typed "12.5" is written as
			// "12.5" and an empty box as "0.0".
			YuSuan ys = new YuSuan();
			ys.setDesign(String.valueOf(designFee));
			ys.setZhuangxiu(String.valueOf(decorationFee));
			ys.setZhucai(String.valueOf(materialFee));
			ys.setRuanzhuang(String.valueOf(softDecorFee));
			ys.setJiadian(String.valueOf(applianceFee));
			ys.setOther(String.valueOf(otherFee));

			Log.i("zxlc", "tosave" + designFee + " " + decorationFee + " "
					+ materialFee);

			DataStore.save(7, ys, this, null);
			return true;

		} catch (NumberFormatException e) {
			Toast.makeText(this, "数据格式不对", Toast.LENGTH_SHORT).show();
		}

		return false;
	}

	/**
	 * The cast expects a String-to-Float map holding all six keys. Each value is unboxed into a
	 * primitive float, so every key must be present.
	 */
	public void loadBudget() {
		Map<String, Float> data = (Map<String, Float>) DataStore
				.query(7, this, null, null);

		designFee = data.get("sheji");
		decorationFee = data.get("zhuangxiugongsi");
		materialFee = data.get("zhucai");
		softDecorFee = data.get("ruanzhuang");
		applianceFee = data.get("jiadian");
		otherFee = data.get("qita");

		// Appending "" turns the Float into its decimal text, so 3000 is shown as "3000.0".
		designInput.setText(data.get("sheji") + "");
		decorationInput.setText(data.get("zhuangxiugongsi") + "");
		materialInput.setText(data.get("zhucai") + "");
		softDecorInput.setText(data.get("ruanzhuang") + "");
		applianceInput.setText(data.get("jiadian") + "");
		otherInput.setText(data.get("qita") + "");

		// The total is set once from the loaded values; for example, 1000, 2000 and four zeros
		// show "3000.0". Nothing in this class recomputes it while the boxes are edited.
		totalText.setText((designFee + decorationFee + materialFee
				+ softDecorFee + applianceFee + otherFee) + "");
	}

}
