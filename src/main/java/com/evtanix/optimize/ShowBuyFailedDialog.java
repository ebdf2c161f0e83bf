/*
 * Runnable posted on an order failure that calls BuyPreWarningNetwork.showFailedDialog when run.
 */
package com.evtanix.optimize;

class ShowBuyFailedDialog implements Runnable {
	final BuyPreWarningNetwork owner;
	ShowBuyFailedDialog(BuyPreWarningNetwork buyPreWarningNetwork) {
		this.owner = buyPreWarningNetwork;
	}
	@Override
	public void run() {
		owner.showFailedDialog();
	}
}
