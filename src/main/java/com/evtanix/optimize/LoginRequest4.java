/*
 * Sends the user-name and password login and reacts to the base client's callbacks. On success the
 * name record is saved on the calling thread before the close is posted to the login view; on
 * failure one posted task clears the password box and shows the message.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.Login;

/**
 * 通行证登录请求(Login 界面)：用户名、密码发往 2054/1001。登录成功后把用户名记入登录记录、
 * 刷新自选股并关闭登录注册界面；失败时在登录界面提示服务器返回的原因并清空密码。
 */
public class LoginRequest4 extends BaseTcpClient {

	final Login login;
	private String userName;
	private String password;

	public LoginRequest4(Login login, String userName, String password) {
		this.login = login;
		this.userName = userName;
		this.password = password;
	}

	@Override
	public void request() {
		String innerText = Login.createLoginRequest(login, userName, password);
		AppContext.sendRequest(Login.FRAMEID, Login.PAGEID, instanceId, innerText);
	}

	@Override
	public void onReady() {
		super.onReady();
		saveUsernameRecord();
		login.post(new Runnable() {
			public void run() {
				Login.getLoginActivity(login).closeLoginPage();
			}
		});
	}

	@Override
	public void handleCode(int code) {
		// The code is ignored; every call sends the same flagged 2201 command.
		AppContext.sendCommandFlagged(2201, -1, -1, 1, "", false);
	}

	@Override
	public void onFailed(String title, final String message) {
		login.post(new Runnable() {
			public void run() {
				Login.getPasswordEdit(login).setText("");
				Login.getLoginActivity(login).showMessage(message);
			}
		});
	}

	/**
	 * 登录成功的用户名放到记录最前面(逗号分隔，去掉重复的)
	 */
	private void saveUsernameRecord() {
		StringBuilder record = new StringBuilder(userName);
		String old = Login.getUsernameRecord(login);
		if (old != null && !"".equals(old)) {
			// E.g. userName "b" and old record "a,b,,c" give "b,a,c": the empty entry and the
			// earlier "b" are dropped.
			for (String name : old.split(",")) {
				if (!"".equals(name) && !name.equals(userName)) {
					record.append(',').append(name);
				}
			}
		}
		// Preferences store the value setUsernameRecord returns, not the built string itself.
		String value = Login.setUsernameRecord(login, record.toString());
		SharedPreferencesHelper.putString(login.getContext(), "_sp_username_record",
				"usernames", value);
	}
}
