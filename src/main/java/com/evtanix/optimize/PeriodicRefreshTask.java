/*
 * On each timer run, sends trade action 3 with argument -1 through AppContext, then calls
 * WeituoLogin.callCancelWeituoTimer for its login.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;

import java.util.TimerTask;

/**
 * 定时执行的任务
 *
 */
public class PeriodicRefreshTask extends TimerTask {
	final WeituoLogin login;
	
	public PeriodicRefreshTask(WeituoLogin login) {
		this.login = login;
	}
	
	@Override
	public void run() {
		AppContext.sendTradeAction(3, -1);
		WeituoLogin.callCancelWeituoTimer(login);
	}
}
