/*
 * Carries a login type, a flag and an optional url. execute packs them into an Intent under the
 * EXTRA_ keys and starts the login activity from the UI manager's activity.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.content.Intent;

import com.evtanix.plat.android.LoginAndRegisterActivity;

/**
 * 用户登录(切换用户)请求：打开登录注册界面 LoginAndRegisterActivity。
 * loginType 0 为普通登录，1 为登录后打开 url，2 为 VIP 用户。
 */
public class UserSwitchRequest extends Request {

	public static final String EXTRA_LOGIN_TYPE = "user_switch_login_type";

	public static final String EXTRA_URL = "user_switch_url";

	public static final String EXTRA_FLAG = "user_switch_flag";

	private int loginType;

	private boolean flag;

	private String url;

	public UserSwitchRequest(int type, int loginType, boolean flag) {
		super(type);
		this.loginType = loginType;
		this.flag = flag;
	}

	public UserSwitchRequest(int type, int loginType, boolean flag, String url) {
		this(type, loginType, flag);
		this.url = url;
	}

	public int getLoginType() {
		return loginType;
	}

	public String getUrl() {
		return url;
	}

	@Override
	protected void execute(AbstractUIManager uiManager) {
		Activity activity = uiManager.getActivity();
		// With no activity nothing can be started, so the request ends here without any message.
		if (activity == null) {
			return;
		}
		Intent intent = new Intent(activity, LoginAndRegisterActivity.class);
		intent.putExtra(EXTRA_LOGIN_TYPE, loginType);
		intent.putExtra(EXTRA_FLAG, flag);
		// The url extra is present only when a url was given, so a request built with the
		// three-argument constructor carries no EXTRA_URL.
		if (url != null) {
			intent.putExtra(EXTRA_URL, url);
		}
		activity.startActivity(intent);
	}
}
