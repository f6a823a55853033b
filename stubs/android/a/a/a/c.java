// Stand-in for the QQ/Weibo sign-in SDK (not available): the sign-in helper. No real sign-in
// happens: it reports a cancelled sign-in unless setAccount has been called (by a test).
package a.a.a;

import android.app.Activity;

import a.a.f;

public class c {

	private static String[] account;

	public b c;

	public static void setAccount(String openid, String nickname) {
		account = openid == null ? null : new String[] { openid, nickname };
	}

	public void a(f platform, String appId, String appKey) {
	}

	public void a(f platform, String appKey, String appSecret, String redirectUrl, String scope) {
	}

	public void a(f platform, Activity activity, d listener) {
		c = platform == f.b ? new h() : new b();
		if (account == null)
			listener.onCancel();
		else
			listener.onComplete(account[0], account[1]);
	}
}
