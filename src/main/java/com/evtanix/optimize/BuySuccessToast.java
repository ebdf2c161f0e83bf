/*
 * Posted on a successful order reply, it shows a fixed success message in the owner view's
 * context.
 */
package com.evtanix.optimize;

class BuySuccessToast implements Runnable {
	final BuyPreWarningNetwork owner;
	BuySuccessToast(BuyPreWarningNetwork buyPreWarningNetwork) {
		this.owner = buyPreWarningNetwork;
	}
	@Override
	public void run() {
		CustomToast.makeText(owner.owner.getContext(), "订购成功", 4000, 0).show();
	}
}
