package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.component.LoginQSNew;

/**
 * 关闭券商版登录页的用户名下拉框(若正在显示)。
 */
public class DismissPopupTask implements Runnable {
	final LoginQSNew page;

	public DismissPopupTask(LoginQSNew page) {
		this.page = page;
	}

	@Override
	public void run() {
		PopupWindow popup = LoginQSNew.getUsernamePopup(page);
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}
}
