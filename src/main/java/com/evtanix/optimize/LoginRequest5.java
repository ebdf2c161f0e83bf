/*
 * A null password picks the mode: request sends either the register request for the password by
 * SMS or the login request, both under this client's instance id. Success saves the account record
 * and then posts the close; failure posts one task that clears the password box only in login mode
 * and shows the message.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.LoginQSNew;

/**
 * 券商版登录页(LoginQSNew)的通行证请求，发往 2054：只有手机号时是"获取密码"(页面 739，服务器把密码
 * 以短信发出，应答为提示文字，随后按钮倒计时)；带密码时是登录(页面 1001)：成功后把手机号记入用户名记录
 * 并关闭登录注册界面，失败时提示服务器返回的原因并清空密码。
 */
public class LoginRequest5 extends BaseTcpClient {

	final LoginQSNew page;
	private final String account;
	private final String password;

	public LoginRequest5(LoginQSNew page, String account) {
		// The one-argument form leaves password null, which selects get-password mode in request
		// and onFailed.
		this(page, account, null);
	}

	public LoginRequest5(LoginQSNew page, String account, String password) {
		this.page = page;
		this.account = account;
		this.password = password;
	}

	@Override
	public void request() {
		if (password == null) {
			AppContext.sendRequest(LoginQSNew.FRAMEID, LoginQSNew.REGISTER_PAGEID, instanceId,
					LoginQSNew.createRegisterRequest(page, account));
			// The countdown is posted right after sending, before any reply arrives.
			page.post(new Runnable() {
				public void run() {
					LoginQSNew.startCountdown(page);
				}
			});
		} else {
			AppContext.sendRequest(LoginQSNew.FRAMEID, LoginQSNew.PAGEID, instanceId,
					LoginQSNew.createLoginRequest(page, account, password));
		}
	}

	@Override
	public void onReady() {
		super.onReady();
		saveUsernameRecord();
		page.post(new Runnable() {
			public void run() {
				LoginQSNew.getLoginActivity(page).closeLoginPage();
			}
		});
	}

	@Override
	public void onFailed(String title, final String message) {
		page.post(new Runnable() {
			public void run() {
				// In get-password mode there is no password box input to clear, so only the
				// message is shown.
				if (password != null) {
					LoginQSNew.getPasswordEdit(page).setText("");
				}
				LoginQSNew.getLoginActivity(page).showMessage(message);
			}
		});
	}

	/** 登录成功的手机号放到记录最前面(逗号分隔，去掉重复的) */
	private void saveUsernameRecord() {
		StringBuilder record = new StringBuilder(account);
		String old = LoginQSNew.getUsernameRecord(page);
		if (old != null && !"".equals(old)) {
			for (String name : old.split(",")) {
				// E.g. account "x" and old record "y,x" give "x,y", the earlier "x" being dropped.
				if (!"".equals(name) && !name.equals(account)) {
					record.append(',').append(name);
				}
			}
		}
		String value = LoginQSNew.setUsernameRecord(page, record.toString());
		SharedPreferencesHelper.putString(page.getContext(), "_sp_username_record", "usernames", value);
	}
}
