/*
 * Posted by AddConditionReceiver when a trade reply has success code -6, it runs the page's SMS
 * dialog step on the page's queue.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.PrewraningAddCondition;

class AddConditionAuthRunnable implements Runnable {
	final AddConditionReceiver owner;

	AddConditionAuthRunnable(AddConditionReceiver owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		PrewraningAddCondition.doShowSmsDialog(owner.condition);
	}
}
