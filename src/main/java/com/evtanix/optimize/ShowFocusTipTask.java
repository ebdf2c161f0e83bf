/*
 * run copies the username input's hint into the shared error tip view and shows it, so the tip
 * area changes from an error back to guidance.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.LoginSP;

/**
 * 运营商登录页：用户名输入框获得焦点，取消错误提示，提示栏显示输入提示(输入框的 hint)。
 */
public class ShowFocusTipTask implements Runnable {

	final LoginSP page;

	public ShowFocusTipTask(LoginSP page) {
		this.page = page;
	}

	@Override
	public void run() {
		TextView tip = LoginSP.getErrorTipView(page);
		tip.setText(LoginSP.getUsernameEdit(page).getHint());
		tip.setVisibility(View.VISIBLE);
	}
}
