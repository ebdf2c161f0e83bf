/*
 * When run, dispatches a 3060 RequestMessage with its flag set to false through AppContext;
 * nothing is read from the login.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;

/**
 * 发送3060请求包的任务
 *
 */

public class SendRequestTask implements Runnable {
	final WeituoLogin login;
	
	public SendRequestTask(WeituoLogin login) {
		this.login = login;
	}
	
	@Override
	public void run() {
		RequestMessage requestPacket = new RequestMessage(0, 3060);
		requestPacket.setFlag(false);
		AppContext.dispatchEvent(requestPacket);
	}
}
