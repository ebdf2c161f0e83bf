/*
 * Builds the request text in the form chosen by the constructor, sends it under this client's
 * instance id, and answers the base client's callbacks by posting work to the login view so UI
 * changes run on its thread.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.qs.guojin.GJLogin;

/**
 * 国金登录请求(GJLogin 界面)：资金账号方式(账号、资金密码、通信密码)或通行证方式(通行证、密码)发往
 * 2054/1001。登录成功后保存登录设置、关闭登录注册界面并刷新自选股；失败时提示服务器返回的原因。
 */
public class LoginRequest extends BaseTcpClient {

	final GJLogin login;
	private String account;
	private String password;
	private String commPassword;
	/** 通行证方式登录 */
	private boolean passport;

	/** 资金账号方式登录 */
	public LoginRequest(GJLogin login, String account, String password, String commPassword) {
		this.login = login;
		this.account = account;
		this.password = password;
		this.commPassword = commPassword;
		this.passport = false;
	}

	/** 通行证方式登录 */
	public LoginRequest(GJLogin login, String passport, String password) {
		this.login = login;
		// The passport goes into account, so request reads one field for both forms and
		// commPassword stays null.
		this.account = passport;
		this.password = password;
		this.passport = true;
	}

	@Override
	public void request() {
		String innerText = passport ? GJLogin.createPassportRequest(login, account, password)
				: GJLogin.createZijinRequest(login, account, password, commPassword, "");
		AppContext.sendRequest(GJLogin.FRAMEID, GJLogin.PAGEID, instanceId, innerText);
	}

	@Override
	public void onReady() {
		super.onReady();
		login.post(new Runnable() {
			public void run() {
				// Saving runs before closing within the same posted task, with the passport flag
				// passed along.
				GJLogin.saveSettings(login, passport);
				GJLogin.getLoginActivity(login).closeLoginPage();
			}
		});
	}

	@Override
	public void handleCode(int code) {
		// Every code triggers the same flagged 2201 command; the code value is not inspected.
		AppContext.sendCommandFlagged(2201, -1, -1, 1, "", false);
	}

	@Override
	public void onFailed(String title, final String message) {
		login.post(new Runnable() {
			public void run() {
				GJLogin.getLoginActivity(login).showMessage(message);
			}
		});
	}
}
