/*
 * Rewrites the buyable-amount label of the owning transaction view from the count stored on it,
 * and makes the label visible again if it was INVISIBLE. PriceChangeClient2.receive posts it to
 * the view's queue after storing a new count.
 */
package com.evtanix.optimize;

import android.view.View;
import com.evtanix.android.component.GuoJinTransactionNew;

class BuyCountUpdater implements Runnable {
	//刷新“可买***”的数量；

	final PriceChangeClient2 client;

	BuyCountUpdater(PriceChangeClient2 pricechangeclient) {
		this.client = pricechangeclient;
	}

	@Override
	public void run() {
		// The label keeps the unit suffix it already shows; indexOf > 0 needs that suffix past the
		// first character, so an empty label takes the other suffix.
		if (GuoJinTransactionNew.getBuyableView(client.owner).getText().toString().indexOf("\u5F20") > 0)
		//可买数量的文本框，显示数量加“张”；
			GuoJinTransactionNew.getBuyableView(client.owner).setText(
					"\u53EF\u4E70" + GuoJinTransactionNew.getBuyableCount(client.owner)
							+ "\u5F20");
		else
		//可买数量的文本框，显示数量加“股”；
			GuoJinTransactionNew.getBuyableView(client.owner).setText(
					"\u53EF\u4E70" + GuoJinTransactionNew.getBuyableCount(client.owner)
							+ "\u80A1");
		// A GONE view stays hidden.
		if (GuoJinTransactionNew.getBuyableView(client.owner).getVisibility() == View.INVISIBLE)
		//可买数量的文本框，如果是隐藏的话，显示；
			GuoJinTransactionNew.getBuyableView(client.owner).setVisibility(View.VISIBLE);
	}
}
