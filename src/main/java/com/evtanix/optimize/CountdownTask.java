/*
 * Self-reposting one-second tick that disables the page's register button while its countdown is
 * positive and restores the button once it reaches zero.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.LoginQSNew;

/**
 * 券商版登录页"获取密码"按钮的倒计时：每秒把剩余秒数显示在按钮上，到 0 时恢复按钮文字并重新可按。
 */
public class CountdownTask implements Runnable {
	final LoginQSNew page;

	public CountdownTask(LoginQSNew page) {
		this.page = page;
	}

	@Override
	public void run() {
		if (LoginQSNew.getCountdown(page) <= 0) {
			LoginQSNew.getRegisterButton(page).setText(LoginQSNew.getRegisterButtonText(page));
			LoginQSNew.getRegisterButton(page).setEnabled(true);
		} else {
			LoginQSNew.getRegisterButton(page).setEnabled(false);
			// The label shows the count before it is decremented: starting at 3, the button reads
			// (3), (2), (1), and the fourth run re-enables it.
			LoginQSNew.getRegisterButton(page).setText(LoginQSNew.getRegisterButtonText(page) + "(" + LoginQSNew.getCountdown(page) + ")");
			LoginQSNew.decrementCountdown(page);
			LoginQSNew.getHandler(page).postDelayed(this, 1000L);
		}
	}
}
