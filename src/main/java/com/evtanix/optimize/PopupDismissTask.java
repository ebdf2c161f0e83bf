/*
 * A Runnable so that it can be posted and run later. It closes the keyboard on whatever window the
 * login view is attached to at that moment.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.component.Login;

/**
 * 登录界面收起软键盘的task(点击输入框以外的控件或界面退到后台时)
 */
public class PopupDismissTask implements Runnable {

	final Login login;

	public PopupDismissTask(Login login) {
		this.login = login;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) login.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// With HIDE_NOT_ALWAYS, a keyboard that was shown with SHOW_FORCED stays open.
			imm.hideSoftInputFromWindow(login.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
