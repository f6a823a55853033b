/*
 * Reuses the registration screen for password reset by switching the request URL and the button
 * label after the parent's onCreate. Its onSuccess replaces the parent's, so no phone or password
 * is returned to the caller.
 */
package com.lorvelia.zxjz.forget;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvelia.zxjz.register.TRegisterOneActivity;
import com.lorvelia.zxjz.util.Constants;
import com.lorvelia.zxjz.util.Notifier;

// 忘记密码：同注册页，提交手机号与新密码，提示回复
public class TPasswordOneActivity extends TRegisterOneActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate has attached the click listener. onClick reads url at click
		// time, so this is the value that gets sent.
		url = Constants.RESET_URL;
		button.setText("重置密码");
	}

	public void onSuccess(String body) {
		JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
		new Notifier(this, reply.get("msg").getAsString());
		// The reply's msg is shown in every case; only code 0 closes the screen.
		if (reply.get("code").getAsInt() == 0)
			finish();
	}
}
