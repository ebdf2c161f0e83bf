package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.GuoJinRzrqTransaction;

/**
 * Writes "可卖" plus the sellable text plus "股" into the hint on the UI thread, and shows the hint if
 * it was INVISIBLE.
 */
class SellPriceHintUpdater implements Runnable {
	final QuoteRequestScheduler outer;
	 SellPriceHintUpdater(QuoteRequestScheduler outer) {
		this.outer = outer;
	}
	@Override
	public void run() {
		GuoJinRzrqTransaction.getAvailableHintView(this.outer.transaction).setText("可卖"
				+ GuoJinRzrqTransaction.getSellableText(this.outer.transaction) + "股");
		if (GuoJinRzrqTransaction.getAvailableHintView(this.outer.transaction).getVisibility() == View.INVISIBLE) {
			GuoJinRzrqTransaction.getAvailableHintView(this.outer.transaction).setVisibility(View.VISIBLE);
		}
	}
}
