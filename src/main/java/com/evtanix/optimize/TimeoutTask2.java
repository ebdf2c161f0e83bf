/*
 * Fires when a request's timer expires: code 5 closes the waiting dialog, then 7 shows the retry
 * alert.
 */
package com.evtanix.optimize;

import java.util.TimerTask;

class TimeoutTask2 extends TimerTask{
	final ConnectionManager manager;
	TimeoutTask2(ConnectionManager manager){
		this.manager = manager;
	}
	@Override
	public void run() {
		manager.uiHandler
		.obtainMessage(5)
		.sendToTarget();
		manager.uiHandler.obtainMessage(7).sendToTarget();
	}
	
}
