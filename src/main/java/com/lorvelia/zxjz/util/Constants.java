/*
 * Server endpoints and keys used when building requests.
 */
package com.lorvelia.zxjz.util;

public class Constants {

	/**
	 * HOST already carries a query string, so each action is appended with &, and HttpRequester
	 * also joins GET fields with &.
	 */
	private static final String HOST = "http://www.homeapp.example/mobileapp/xnjz/index.php?controller=user";
	public static final String LOGIN_URL = HOST + "&action=login";
	public static final String REGISTER_URL = HOST + "&action=register";
	public static final String RESET_URL = HOST + "&action=resetpwd";
	/** 第三方登录，action 为 qq 或 weibo */
	public static final String THIRD_LOGIN_URL = "http://www.homeapp.example/mobileapp/xnjz/index.php?controller=thirdlogin";
	public static final String QUOTE_URL = "http://www.homeapp.example/mobileapp/xnjz/index.php?controller=zxgj&action=quote";
	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
}
