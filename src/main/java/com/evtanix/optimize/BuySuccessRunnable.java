/*
 * Posted after a code-0 order reply, it shows a fixed success toast on the page, with the duration
 * reset to 1000.
 */
package com.evtanix.optimize;

class BuySuccessRunnable implements Runnable {
	final BuyPrewarningNetworkReceiver owner;

	BuySuccessRunnable(BuyPrewarningNetworkReceiver owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		CustomToast toast = CustomToast.makeText(owner.condition.getContext(), "订购成功", 4000,
				0);
		toast.setDuration(1000);
		toast.show();
	}
}
