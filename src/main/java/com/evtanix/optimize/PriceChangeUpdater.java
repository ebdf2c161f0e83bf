/*
 * Runnable posted by PriceChangeRequestClient that writes the fetched volume and unit into the
 * transaction's getCouldBuyText label and makes sure the label is shown.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

class PriceChangeUpdater implements Runnable {

	final PriceChangeRequestClient client;
	
	PriceChangeUpdater(final PriceChangeRequestClient client) {
		this.client = client;
	}
	
	public void run() {
		// Price decimal mode 0 replaces the unit with the fixed string "份" before the text is
		// built.
		if (Transaction.getPriceDecimalMode(this.client.transaction) == 0) {
			Transaction.setUnit(this.client.transaction, "份");
		}
		Transaction.getCouldBuyText(this.client.transaction).setText("可买" + Transaction.getCouldVolume(this.client.transaction) + Transaction.getUnit(this.client.transaction));
		// Only INVISIBLE is switched to VISIBLE; a label that is GONE stays hidden.
		if(Transaction.getCouldBuyText(this.client.transaction).getVisibility() == View.INVISIBLE){
			Transaction.getCouldBuyText(this.client.transaction).setVisibility(View.VISIBLE);
		}
	}
}
