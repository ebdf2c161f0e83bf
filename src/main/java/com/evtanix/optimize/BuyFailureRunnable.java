/*
 * Posted to the page after a failed order reply; it opens the receiver's failure dialog there.
 */
package com.evtanix.optimize;

class BuyFailureRunnable implements Runnable {
	final BuyPrewarningNetworkReceiver owner;

	BuyFailureRunnable(BuyPrewarningNetworkReceiver owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.showFailureDialog();
	}
}
