/*
 * Sends the phone number and password through AppContext under the login frame and page ids, then
 * reports back on the login page's thread via post.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.Login;
import com.evtanix.android.component.LoginSP;

/**
 * 运营商登录页(LoginSP)的通行证登录请求：手机号、密码发往 2054/1001。成功后关闭登录注册界面；
 * 失败时清空密码，在错误提示栏显示服务器返回的原因。
 */
public class SpLoginRequest extends BaseTcpClient {

	final LoginSP page;
	private final String account;
	private final String password;

	public SpLoginRequest(LoginSP page, String account, String password) {
		this.page = page;
		this.account = account;
		this.password = password;
	}

	@Override
	public void request() {
		AppContext.sendRequest(Login.FRAMEID, Login.PAGEID, instanceId,
				LoginSP.createLoginRequest(page, account, password));
	}

	@Override
	public void onReady() {
		super.onReady();
		// post moves the close onto the page's UI thread, after the base class's own onReady work.
		page.post(new Runnable() {
			public void run() {
				LoginSP.getLoginActivity(page).closeLoginPage();
			}
		});
	}

	@Override
	public void onFailed(String title, final String message) {
		page.post(new Runnable() {
			public void run() {
				// The password is cleared so a retry starts from an empty field, and the server's
				// message becomes the tip.
				LoginSP.getPasswordEdit(page).setText("");
				TextView tip = LoginSP.getErrorTipView(page);
				tip.setText(message);
				tip.setVisibility(View.VISIBLE);
			}
		});
	}
}
