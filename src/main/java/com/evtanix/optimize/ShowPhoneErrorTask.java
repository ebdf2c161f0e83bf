/*
 * run writes the phone-number error string into the login page's error tip view and makes the view
 * visible; it reads no input itself.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.LoginSP;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 运营商登录页：手机号码格式不对时在错误提示栏显示提示。
 */
public class ShowPhoneErrorTask implements Runnable {

	final LoginSP page;

	public ShowPhoneErrorTask(LoginSP page) {
		this.page = page;
	}

	@Override
	public void run() {
		TextView tip = LoginSP.getErrorTipView(page);
		tip.setText(R.string.guojin_alert_registe_phone_error);
		tip.setVisibility(View.VISIBLE);
	}
}
