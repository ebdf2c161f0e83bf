/*
 * When run, it queues a PrewraningDelayedRequestRunnable on the page, so request 2105 is sent on a
 * later pass of the page's queue.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.PrewraningAddCondition;

public class PrewraningPostRunnable implements Runnable {
	final PrewraningAddCondition condition;

	public PrewraningPostRunnable(PrewraningAddCondition page) {
		this.condition = page;
	}
	@Override
	public void run() {
		condition.post(new PrewraningDelayedRequestRunnable(this));
		
	}
}
