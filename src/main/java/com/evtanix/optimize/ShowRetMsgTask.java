/*
 * Runnable that shows the owner's return-message dialog with the title and content stored on the
 * CNJJjjzh screen, read when it runs rather than when created.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.cnjj.CNJJjjzh;

public class ShowRetMsgTask implements Runnable {
	
	final CNJJjjzh owner;
	
	public ShowRetMsgTask(final CNJJjjzh owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		this.owner.showRetMsgDialog(CNJJjjzh.getRetMsgTitle(this.owner), CNJJjjzh.getRetMsgContent(this.owner));
	}
}
