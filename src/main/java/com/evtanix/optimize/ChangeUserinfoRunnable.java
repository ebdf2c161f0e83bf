/*
 * Holds one DataRecord and, when run, passes it with its ChangeUserinfo component to showMessage,
 * so display can be scheduled as a Runnable.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.ChangeUserinfo;

public class ChangeUserinfoRunnable implements Runnable {
	final ChangeUserinfo userinfo;
	final DataRecord item;
	public ChangeUserinfoRunnable(ChangeUserinfo component,DataRecord item) {
		userinfo=component;
		this.item = item;
	}
	public void run() {
		ChangeUserinfo.showMessage(userinfo, item);
	}
}
