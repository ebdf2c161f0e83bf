/*
 * Shows the login's dialog with the revise_notice title and the wt_notice_authenticode_error
 * message; it differs from the empty-code task only in that message resource.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.plat.android.YintaiSecurity.R;

/**
 * 验证码错误的提示信息任务
 */
public class RevisePasswordErrorNoticeTask implements Runnable{
	final WeituoLogin login;
	
	public RevisePasswordErrorNoticeTask(WeituoLogin login) {
		this.login = login;
	}
	
	@Override
	public void run() {
		login.showDialog(login.getContext().getText(R.string.revise_notice),
				login.getContext().getText(R.string.wt_notice_authenticode_error));
	}
}
