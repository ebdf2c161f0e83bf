/*
 * Shows the login's dialog with the revise_notice title and the wt_notice_authenticode_empty
 * message, both read as text from the login's context when run executes.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 验证码为空的提示信息任务
 */
public class RevisePasswordEmptyNoticeTask implements Runnable {
	final WeituoLogin login;
	public RevisePasswordEmptyNoticeTask(WeituoLogin login) {
		this.login = login;
	}
	
	@Override
	public void run() {
		login.showDialog(
				login.getContext().getText(R.string.revise_notice),
				login.getContext().getText(R.string.wt_notice_authenticode_empty));
	}
}
