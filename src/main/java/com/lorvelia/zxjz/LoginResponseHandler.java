/*
 * Login callbacks. The response handler reads the server's code: a nonzero code sends the msg to
 * onFailure, and zero saves the uid, starts push and closes the login screen with RESULT_OK.
 * Third-party login reuses the same handling. The QQ and Weibo listeners differ only in the type
 * string they pass to loginThirdParty.
 */
package com.lorvelia.zxjz;

import a.a.a.d;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorvelia.zxjz.common.AppUtils;
import com.lorvelia.zxjz.http.RequestCallback;
import com.lorvelia.zxjz.util.Constants;
import com.lorvelia.zxjz.util.Notifier;

// 登录结果：成功保存 uid、启动推送并返回，失败提示服务器的信息
class LoginResponseHandler implements RequestCallback {

	To8toLoginActivity activity;

	LoginResponseHandler(To8toLoginActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(String body) {
		JsonObject reply = JsonParser.parseString(body).getAsJsonObject();
		// Any nonzero code counts as failure. onFailure dismisses the loading dialog, so the
		// dialog closes on both paths.
		if (reply.get("code").getAsInt() != 0) {
			onFailure(reply.get("msg").getAsString());
			return;
		}
		activity.loadingDialog.dismiss();
		AppUtils.saveUid(activity, reply.get("uid").getAsString());
		activity.initPush();
		activity.setResult(To8toLoginActivity.RESULT_OK);
		activity.finish();
	}

	public void onFailure(String error) {
		activity.loadingDialog.dismiss();
		new Notifier(activity, error);
	}
}

// 第三方登录结果，同账号登录
class ThirdPartyLoginHandler extends LoginResponseHandler {

	/**
	 * ischecked and username are not stored, so the reply is handled exactly as an account login.
	 */
	ThirdPartyLoginHandler(To8toLoginActivity activity, String ischecked, String username) {
		super(activity);
	}
}

// QQ 授权结果
class QqLoginListener implements d {

	To8toLoginActivity activity;
	String type = "qq";

	QqLoginListener(To8toLoginActivity activity) {
		this.activity = activity;
	}

	public void onComplete(String openid, String nickname) {
		activity.loginThirdParty(nickname, type, openid, Constants.THIRD_LOGIN_URL, "1");
	}

	public void onCancel() {
		new Notifier(activity, "取消登录");
	}
}

// 微博授权结果
class WeiboLoginListener extends QqLoginListener {

	WeiboLoginListener(To8toLoginActivity activity) {
		super(activity);
		// Assigned after super, replacing the "qq" default that onComplete sends.
		type = "weibo";
	}
}
