/*
 * run puts the account-format error string into the login page's error tip view and makes the view
 * visible, so the shared tip area shows whichever of its messages ran last.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.LoginSP;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 运营商登录页：用户名输入框失去焦点时账号格式不对，在错误提示栏显示提示。
 */
public class ShowAccountErrorTask implements Runnable {

	final LoginSP page;

	public ShowAccountErrorTask(LoginSP page) {
		this.page = page;
	}

	@Override
	public void run() {
		TextView tip = LoginSP.getErrorTipView(page);
		tip.setText(R.string.sp_account_error_info);
		tip.setVisibility(View.VISIBLE);
	}
}
