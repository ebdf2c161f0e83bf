/*
 * run writes the list_loading string into the login page's tip view and makes it visible; the same
 * view also holds the page's error messages.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.LoginSP;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 运营商登录页：请求进行中，在提示栏显示加载提示。
 */
public class ShowLoadingTask implements Runnable {

	final LoginSP page;

	public ShowLoadingTask(LoginSP page) {
		this.page = page;
	}

	@Override
	public void run() {
		TextView tip = LoginSP.getErrorTipView(page);
		tip.setText(R.string.list_loading);
		tip.setVisibility(View.VISIBLE);
	}
}
