package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.GuoJinRzrqTransaction;

/**
 * Labels the hint "可卖" but reads the buyable text. The sellable text set by the scheduler is not
 * used here.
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
