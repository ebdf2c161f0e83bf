/*
 * Runnable that shows price_warning_notice15 in a CustomToast, using the page of its
 * FinishRequestTask host, with arguments 2000 and 0.
 */
package com.evtanix.optimize;

import com.evtanix.plat.android.YintaiSecurity.R;

class ShortPriceWarningTask implements Runnable{
	final FinishRequestTask host;

	ShortPriceWarningTask(FinishRequestTask task) {
		this.host = task;
	}

	@Override
	public void run() {
		CustomToast.makeText(this.host.page.getContext(),
				host.page.getResources().getString(R.string.price_warning_notice15),
				2000,
				0).show();
	}
}
