/*
 * Sends the quote request. The confirm button checks the phone number, shows progress and posts
 * every code the form has collected on ZxlcbjActivity. The same object receives the reply. Either
 * outcome closes the progress dialog, showing the server's msg on success or a fixed notice on
 * failure.
 */
package com.lorvelia.zxjz;

import android.content.DialogInterface;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.lorvelia.zxjz.http.HttpRequester;
import com.lorvelia.zxjz.http.RequestCallback;
import com.lorvelia.zxjz.http.RequestParams;
import com.lorvelia.zxjz.util.Constants;
import com.lorvelia.zxjz.util.Notifier;

class ConfirmQuoteListener implements DialogInterface.OnClickListener, RequestCallback {

	private ZxlcbjActivity activity;
	private EditText numBox;

	ConfirmQuoteListener(ZxlcbjActivity activity, EditText numBox) {
		this.activity = activity;
		this.numBox = numBox;
	}

	public void onClick(DialogInterface dialog, int which) {
		String phone = numBox.getText().toString();
		// Accepts exactly eleven digits, with no spaces or plus sign. A ten-digit entry stops here
		// with a notice and sends nothing.
		if (!phone.matches("\\d{11}")) {
			new Notifier(activity, "请输入11位手机号码");
			return;
		}
		activity.progressDialog.show();
		RequestParams p = new RequestParams();
		p.put("url", Constants.QUOTE_URL);
		p.put("requestype", "post");
		// The codes are read as they stand now, so a wheel that was never turned sends whatever
		// default the activity holds.
		p.put("area", activity.areaInput.getText().toString());
		p.put("housetype", activity.houseTypeCode);
		p.put("room", activity.roomCode);
		p.put("kitchen", activity.kitchenCode);
		p.put("bathroom", activity.hallCode);
		p.put("balcony", activity.bathroomCode);
		p.put("grade", activity.gradeCode);
		p.put("style", activity.styleCode);
		p.put("province", activity.provinceCode);
		p.put("city", activity.cityCode);
		p.put("status", activity.decorationStatus);
		p.put("phone", phone);
		// Passes this object as the callback, so onSuccess or onFailure below finishes the
		// request.
		new HttpRequester().request(p, this, activity, null);
	}

	public void onSuccess(String body) {
		activity.progressDialog.dismiss();
		new Notifier(activity, JsonParser.parseString(body).getAsJsonObject().get("msg").getAsString());
	}

	public void onFailure(String error) {
		activity.progressDialog.dismiss();
		new Notifier(activity, "提交失败");
	}
}

class CancelQuoteListener extends BackupCancelListener {

	CancelQuoteListener(ZxlcbjActivity activity) {
		super(activity);
	}
}
