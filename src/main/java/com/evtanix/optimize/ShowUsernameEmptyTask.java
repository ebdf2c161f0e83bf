/*
 * run writes the alert_username_str string into the error tip view and shows it; it does no
 * emptiness check of its own.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.LoginSP;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 运营商登录页：用户名为空时在错误提示栏提示输入用户名。
 */
public class ShowUsernameEmptyTask implements Runnable {

	final LoginSP page;

	public ShowUsernameEmptyTask(LoginSP page) {
		this.page = page;
	}

	@Override
	public void run() {
		TextView tip = LoginSP.getErrorTipView(page);
		tip.setText(R.string.alert_username_str);
		tip.setVisibility(View.VISIBLE);
	}
}
