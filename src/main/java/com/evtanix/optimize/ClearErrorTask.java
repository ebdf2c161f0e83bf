/*
 * Empties the login page's error tip and hides it with GONE, so it takes no layout space.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.LoginSP;

/**
 * 运营商登录页：清除错误提示栏。
 */
public class ClearErrorTask implements Runnable {

	final LoginSP page;

	public ClearErrorTask(LoginSP page) {
		this.page = page;
	}

	@Override
	public void run() {
		// The view is fetched from the page each run, so the task always acts on the page's
		// current tip.
		TextView tip = LoginSP.getErrorTipView(page);
		tip.setText("");
		tip.setVisibility(View.GONE);
	}
}
