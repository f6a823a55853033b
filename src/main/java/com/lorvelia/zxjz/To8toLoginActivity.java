/*
 * Login screen for account login, with links to registration, password reset and QQ or Weibo
 * login. Account login trims both fields and reports the first missing one through Notifier.
 * Otherwise it shows the loading dialog and posts username and pwd to Constants.LOGIN_URL, with
 * LoginResponseHandler as callback. Third-party logins report to QqLoginListener or
 * WeiboLoginListener, and loginThirdParty sends the resulting openid to a given URL for
 * ThirdPartyLoginHandler. onActivityResult forwards results for Weibo and, after a successful
 * registration, logs in with the returned credentials.
 */
package com.lorvelia.zxjz;

import a.a.a.b;
import a.a.a.c;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvelia.zxjz.forget.TPasswordOneActivity;
import com.lorvelia.zxjz.http.HttpRequester;
import com.lorvelia.zxjz.http.RequestParams;
import com.lorvelia.zxjz.register.TRegisterOneActivity;
import com.lorvelia.zxjz.service.PushInitializer;
import com.lorvelia.zxjz.util.Constants;
import com.lorvelia.zxjz.util.Notifier;
import com.lorvelia.zxjz.util.ToolUtil;
import com.umeng.analytics.MobclickAgent;

// 账号登录界面
public class To8toLoginActivity extends BaseActivity2 implements View.OnClickListener {

	public boolean uidRequired;
	String username;
	private String password;
	private EditText usernameInput;
	EditText passwordInput;
	private Button loginButton; // 登录按钮
	private LinearLayout qqLayout; // qq登录布局
	private LinearLayout weiboLayout; // 微博登录布局
	private ImageView backButton;
	private TextView headerView;
	private TextView rightNavView;
	public int modeOne = 1;
	public int modeTwo = 2;
	public int modeThree = 3;
	/**** QQ登录、微博登录参数 *****/
	public b shareHelper;
	private TextView registerView;
	private TextView forgetView;
	public InputMethodManager inputMethodManager;
	Dialog loadingDialog;
	boolean fromLogin;
	/**
	 * Cleared in finish.
	 */
	Context activeContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView below, which locks the window features.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.to8tologin_sheet);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		loadingDialog = new LoadingDialogFactory().create(To8toLoginActivity.this, null);
		activeContext = To8toLoginActivity.this;
		bindViews();
		// Records a "login" analytics event each time the screen is created.
		MobclickAgent.onEvent(this, "login");
	}

	/** * 初始化组件 */
	private void bindViews() {
		registerView = (TextView) findViewById(R.id.goto_register);
		registerView.setOnClickListener(this);
		forgetView = (TextView) findViewById(R.id.forget_password);
		forgetView.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.btn_back);
		rightNavView = (TextView) findViewById(R.id.tv_rightnav);
		headerView = (TextView) findViewById(R.id.headview);
		headerView.setText(R.string.login_title);
		rightNavView.setVisibility(View.GONE);
		backButton.setOnClickListener(this);

		usernameInput = (EditText) findViewById(R.id.et_account);
		passwordInput = (EditText) findViewById(R.id.et_password);

		loginButton = (Button) findViewById(R.id.btn_login);
		qqLayout = (LinearLayout) findViewById(R.id.qq_login);
		weiboLayout = (LinearLayout) findViewById(R.id.weibo_login);

		loginButton.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		weiboLayout.setOnClickListener(this);
		
		uidRequired = getIntent().getBooleanExtra("mustuid", false);
		// 总是要求uid
		uidRequired = true;
		
		fromLogin = getIntent().getBooleanExtra("fromlogin", false);
	}

	// 按钮单击事件
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back: // 退出按钮
			finish();
			break;
		case R.id.btn_login: // 登录按钮
			login();
			break;
		case R.id.goto_register: // 注册
			Intent intent = new Intent(To8toLoginActivity.this, TRegisterOneActivity.class);
			startActivityForResult(intent, 1000);
			break;
		case R.id.forget_password:// 忘记密码
			Intent itf = new Intent(To8toLoginActivity.this, TPasswordOneActivity.class);
			startActivity(itf);
			break;
		case R.id.qq_login: // QQ登录
			loginWithQq();
			break;
		case R.id.weibo_login: // 微博登录
			loginWithWeibo();
			break;
		default:
			break;
		}
	}

	/** * 验证控件的值 * @return */
	private String validateInput() {
		String message = "";

		if (username.length() == 0) {
			message = "请输入您的账号";
		} else if (password.length() == 0) {
			message = "请输入您的密码";
		}

		return message;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
		return super.onKeyDown(keyCode, keyevent);
	}

	/** * 登录 */
	private void login() {
		username = usernameInput.getText().toString().trim();
		// Trimming means input made only of spaces counts as empty.
		password = passwordInput.getText().toString().trim();

		// 验证输入
		if (validateInput().length() > 0) {
			new Notifier(this, validateInput());
		}else{
			// The dialog is shown before the request starts. LoginResponseHandler receives this
			// activity, which is its route back to the dialog and fields.
			loadingDialog.show();
			// 登录请求
			RequestParams params = new RequestParams();
			params.put("url", Constants.LOGIN_URL);
			params.put("requestype", "post");
			params.put("username", username);
			params.put("pwd", password);

			HttpRequester requester = new HttpRequester();
			requester.request(params, new LoginResponseHandler(this), this, "2");
		}
	}

	public void initPush() {
		Log.i("osmd", "inibaidupush");
		// PushInitializer starts only when ToolUtil reports that push setup is needed.
		if (new ToolUtil(this).shouldInitPush()) {
			new PushInitializer(To8toLoginActivity.this).start();
		}
	}

	/** * 第三方登录(QQ、微博) */
	public void loginThirdParty(final String username, final String type, String openId, String url, final String ischecked) {
		// 反馈登录
		RequestParams params = new RequestParams();
		params.put("url", url);
		params.put("requestype", "get");
		params.put("openid", openId);
		params.put("action", type);
		params.put("username", username);

		// 提交请求
		HttpRequester requester = new HttpRequester();
		requester.request(params, new ThirdPartyLoginHandler(To8toLoginActivity.this, ischecked, username), this, "");
	}

	// 释放上下文引用
	@Override
	public void finish() {
		super.finish();
		// Cleared after super.finish so the field holds no reference once the screen is closing.
		activeContext = null;
	}

	/**
	 * QQ登录
	 */
	public void loginWithQq() {
		// A new helper is built on every tap; its outcome arrives through QqLoginListener, which
		// receives this activity.
		c loginHelper = new c();
		loginHelper.a(a.a.f.a, Constants.QQ_APP_ID, Constants.QQ_APP_KEY);
		loginHelper.a(a.a.f.a, this, new QqLoginListener(this));
	}

	/**
	 * 微博登录
	 */
	private void loginWithWeibo() {
		c loginHelper = new c();
		loginHelper.a(a.a.f.b, "YOUR_WEIBO_APP_KEY", null, "http://www.homeapp.example", "all");
		loginHelper.a(a.a.f.b, this, new WeiboLoginListener(this));
		// Kept after the login call so later activity results can be handed back to it.
		shareHelper = loginHelper.c;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// 微博登录回调
		if (shareHelper instanceof a.a.a.h) {
			a.a.a.h weiboShare = (a.a.a.h)shareHelper;
			if(weiboShare.b!=null
					&&data!=null){
				weiboShare.b.a(requestCode, resultCode, data);
			}
		}
		
		// 接收注册返回值
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			String phone = data.getStringExtra("phone");
			String password = data.getStringExtra("password");
			Log.i("devlog", "data.getStringExtra(phone)" + phone);
			usernameInput.setText(phone);
			passwordInput.setText(password);
			login();
		}
	}
}
