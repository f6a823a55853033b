/*
 * Shows the phone and password sheet, posts both fields to url on click, and reacts to the JSON
 * reply. The activity is its own RequestCallback, so replies arrive on the main thread. Subclasses
 * change url and the button text after onCreate and may replace onSuccess.
 */
package com.lorvelia.zxjz.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvelia.zxjz.BaseActivity2;
import com.lorvelia.zxjz.R;
import com.lorvelia.zxjz.http.HttpRequester;
import com.lorvelia.zxjz.http.RequestCallback;
import com.lorvelia.zxjz.http.RequestParams;
import com.lorvelia.zxjz.util.Constants;
import com.lorvelia.zxjz.util.Notifier;

// 注册：成功后把手机号与密码交回登录页
public class TRegisterOneActivity extends BaseActivity2 implements View.OnClickListener, RequestCallback {

	EditText phoneInput, passwordInput;
	protected Button button;
	/**
	 * Protected and read at click time, so a subclass may replace it after super.onCreate.
	 */
	protected String url = Constants.REGISTER_URL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_sheet);
		phoneInput = (EditText) findView(R.id.et_phone);
		passwordInput = (EditText) findView(R.id.et_pwd);
		button = (Button) findView(R.id.btn_ok);
		button.setText("注册");
		button.setOnClickListener(this);
	}

	public void onClick(View v) {
		RequestParams params = new RequestParams();
		params.put("url", url);
		params.put("requestype", "post");
		params.put("phone", phoneInput.getText().toString());
		params.put("pwd", passwordInput.getText().toString());
		// Fields are sent exactly as typed; nothing is checked before sending.
		new HttpRequester().request(params, this, this, "");
	}

	public void onSuccess(String body) {
		JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
		// Any non-zero code counts as failure; its msg is routed through onFailure and shown as a
		// toast.
		if (reply.get("code").getAsInt() != 0) {
			onFailure(reply.get("msg").getAsString());
			return;
		}
		// The caller receives the phone and password back as extras together with RESULT_OK.
		setResult(RESULT_OK, new Intent().putExtra("phone", phoneInput.getText().toString())
				.putExtra("password", passwordInput.getText().toString()));
		finish();
	}

	public void onFailure(String error) {
		// Both transport errors and server msg texts end up here.
		new Notifier(this, error);
	}
}
