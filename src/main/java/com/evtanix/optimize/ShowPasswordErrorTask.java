/*
 * run writes the alert_password_str string into the login page's error tip view and shows it,
 * replacing whatever tip was there.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.LoginSP;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 运营商登录页：密码为空时在错误提示栏提示输入密码。
 */
public class ShowPasswordErrorTask implements Runnable {

	final LoginSP page;

	public ShowPasswordErrorTask(LoginSP page) {
		this.page = page;
	}

	@Override
	public void run() {
		TextView tip = LoginSP.getErrorTipView(page);
		tip.setText(R.string.alert_password_str);
		tip.setVisibility(View.VISIBLE);
	}
}
