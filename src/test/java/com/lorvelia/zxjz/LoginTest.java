/*
 * Drives the login screen under Robolectric against the in-memory stub back end: helpers type into
 * fields and click buttons, and the tests follow results into the register, reset-password and
 * third-party sign-in screens. Each test checks the toasts, the result code handed back and
 * To8toApplication.uid. One server instance serves the whole class and keeps its users between
 * tests, so each test uses its own phone number.
 */
package com.lorvelia.zxjz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import a.a.a.c;
import a.a.a.h;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lorvelia.zxjz.aplication.To8toApplication;
import com.lorvelia.zxjz.common.AppUtils;
import com.lorvelia.zxjz.forget.TPasswordOneActivity;
import com.lorvelia.zxjz.register.TRegisterOneActivity;
import com.lorvelia.zxjz.util.ToolUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@BeforeClass
	public static void server() throws Exception {
		// Port 0 takes a free port, and start sets the zxjz.server system property to it, so every
		// test in this class talks to this one instance.
		stubserver.StubServer.start(0);
	}

	@Before
	public void reset() {
		// With no stubbed account set, a QQ or Weibo click in a later test is cancelled unless
		// that test calls setAccount again.
		To8toApplication.uid = "";
		c.setAccount(null, null);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static To8toLoginActivity screen() {
		// setupActivity runs create, start and resume, so the views can be found and clicked at
		// once.
		return Robolectric.setupActivity(To8toLoginActivity.class);
	}

	static void login(To8toLoginActivity a, String phone, String pwd) {
		type(a, R.id.et_account, phone);
		type(a, R.id.et_password, pwd);
		a.findViewById(R.id.btn_login).performClick();
	}

	// returned OK, uid saved for the next start, push started
	static void loggedIn(To8toLoginActivity a) throws Exception {
		TestUtil.waitFor(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		String uid = To8toApplication.uid;
		// The stub server hands out uids counting up from 10000, so an empty or one-character uid
		// means no sign-in took effect.
		assertTrue(uid.length() > 1);
		assertFalse(new ToolUtil(a).shouldInitPush());
		// Clearing the field and running AppUtils.init again shows that the uid comes back from
		// storage, not from memory.
		To8toApplication.uid = "";
		AppUtils.init(a);
		assertEquals(uid, To8toApplication.uid);
	}

	@Test
	public void emptyFieldsAndWrongPassword() throws Exception {
		To8toLoginActivity a = screen();
		// The account is checked before the password, so an all-empty form gives the account
		// toast.
		login(a, "", "");
		assertEquals("请输入您的账号", ShadowToast.getTextOfLatestToast());
		login(a, "13900000000", "");
		assertEquals("请输入您的密码", ShadowToast.getTextOfLatestToast());
		login(a, "13900000000", "wrong");
		// The loading dialog is already showing when the click returns, before any reply is
		// handled.
		assertTrue(a.loadingDialog.isShowing());
		// This number was never registered, so the stub replies code 1; the dialog closes and the
		// screen stays open.
		TestUtil.waitFor(() -> !a.loadingDialog.isShowing());
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}

	/**
	 * Submits the form with a fixed password; the reply comes back asynchronously, so callers wait
	 * for the screen to finish.
	 */
	static TRegisterOneActivity register(String phone) {
		TRegisterOneActivity r = Robolectric.setupActivity(TRegisterOneActivity.class);
		type(r, R.id.et_phone, phone);
		type(r, R.id.et_pwd, "secret");
		r.findViewById(R.id.btn_ok).performClick();
		return r;
	}

	@Test
	public void registerHandsThePairToLogin() throws Exception {
		To8toLoginActivity a = screen();
		a.findViewById(R.id.goto_register).performClick();
		// The test hands this same request code back through onActivityResult below.
		assertEquals(1000, shadowOf(a).getNextStartedActivityForResult().requestCode);
		TRegisterOneActivity r = register("13900000001");
		TestUtil.waitFor(r::isFinishing);
		Intent data = shadowOf(r).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
		assertEquals("13900000001", data.getStringExtra("phone"));
		assertEquals("secret", data.getStringExtra("password"));
		// Robolectric does not deliver the result to the caller on its own, so it is passed in by
		// hand; the login screen must then sign in with the returned pair.
		a.onActivityResult(1000, Activity.RESULT_OK, data);
		loggedIn(a);

		// The server still holds this number from the first registration, so it refuses; the
		// screen shows that reply and stays open.
		TRegisterOneActivity again = register("13900000001");
		TestUtil.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
	}

	@Test
	public void resetPasswordThenLogIn() throws Exception {
		// Registers the number first, because the stub answers a reset for an unknown number with
		// an error.
		TestUtil.waitFor(register("13900000002")::isFinishing);
		To8toLoginActivity a = screen();
		a.findViewById(R.id.forget_password).performClick();
		// Building from the captured intent keeps whatever extras the login screen put into it.
		TPasswordOneActivity f = Robolectric.buildActivity(TPasswordOneActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		type(f, R.id.et_phone, "13900000002");
		type(f, R.id.et_pwd, "new");
		f.findViewById(R.id.btn_ok).performClick();
		TestUtil.waitFor(f::isFinishing);
		assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
		// Signing in with the new password shows that the reset replaced the stored one.
		login(a, "13900000002", "new");
		loggedIn(a);
	}

	@Test
	public void weiboCancelledQqSignsIn() throws Exception {
		To8toLoginActivity a = screen();
		a.findViewById(R.id.weibo_login).performClick();
		assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
		Intent sso = new Intent();
		// assertSame shows that the screen passes this very intent to the handler held by
		// shareHelper's session, and the empty uid shows that the result does not sign anyone in.
		a.onActivityResult(32973, Activity.RESULT_OK, sso);
		assertSame(sso, ((h) a.shareHelper).b.result);
		assertEquals("", To8toApplication.uid);

		// With an account set, the stubbed helper completes at once with this openid and nickname.
		c.setAccount("qq-openid", "小王");
		a.findViewById(R.id.qq_login).performClick();
		loggedIn(a);
	}
}
