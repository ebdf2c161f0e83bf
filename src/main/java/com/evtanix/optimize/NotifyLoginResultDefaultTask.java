/*
 * Sends a login-result trade request through WeituoLogin.callSendTradeRequest with codes 2616,
 * 1803 and 1803, the caller's target flag and title, and AppContext.getHdInfo as the last
 * argument.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;

/**
 * 通知登录结果默认的任务
 */
public class NotifyLoginResultDefaultTask implements Runnable {
	final WeituoLogin login;
	final boolean setCurrentTarget;
	final String title;
	
	public NotifyLoginResultDefaultTask(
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
			2616,
			1803,
			1803, 
			title, AppContext.getHdInfo());
	}
}
