/*
 * Sends a login-result trade request with codes 2680, 1817 and 2021 and the caller's target flag
 * and title. The last argument is an empty string, where NotifyLoginResultDefaultTask passes
 * AppContext.getHdInfo.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;

/**
 * 通知登录结果任务
 *
 */
public class NotifyLoginResultTask implements Runnable {
	final WeituoLogin login;
	final boolean setCurrentTarget;
	final String title;
	
	public NotifyLoginResultTask(
			WeituoLogin login, final boolean setCurrentTarget, String title) {
		this.login = login;
		this.setCurrentTarget = setCurrentTarget;
		this.title = title;
	}
	
	@Override
	public void run() {
		WeituoLogin.callSendTradeRequest(
			login, 
			setCurrentTarget, 
			2680,
			1817, 
			2021, 
			title, 
			"");
	}
}
