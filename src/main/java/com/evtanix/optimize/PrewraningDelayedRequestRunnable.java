/*
 * Dispatches request message 2105 through AppContext. PrewraningPostRunnable posts it onto the
 * page's queue.
 */
package com.evtanix.optimize;

class PrewraningDelayedRequestRunnable implements Runnable {
	final PrewraningPostRunnable owner;

	PrewraningDelayedRequestRunnable(PrewraningPostRunnable owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		AppContext.dispatchEvent(new RequestMessage(1, 2105));
	}
}
