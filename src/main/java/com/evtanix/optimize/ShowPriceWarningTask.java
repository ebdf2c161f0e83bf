/*
 * Runnable that shows price_warning_notice14 in a CustomToast on the host FinishRequestTask's
 * page, with arguments 4000 and 0.
 */
package com.evtanix.optimize;

import com.evtanix.plat.android.YintaiSecurity.R;

class ShowPriceWarningTask implements Runnable{

	final FinishRequestTask host;
	ShowPriceWarningTask(FinishRequestTask task) {
		this.host = task;
	}

	@Override
	public void run() {
		CustomToast.makeText(this.host.page.getContext(),host.page.getResources().getString(R.string.price_warning_notice14),
				4000,0).show();
	}
}
