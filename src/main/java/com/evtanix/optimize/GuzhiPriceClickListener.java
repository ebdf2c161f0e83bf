/*
 * On click, gets the headline's PriceDetailDialog helper and shows it with the page_gz_price
 * layout, the headline's context and its stock info. All three values are read at click time, not
 * when the listener is built.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.GuzhiHeadline;
import com.evtanix.plat.android.YintaiSecurity.R;

public class GuzhiPriceClickListener implements View.OnClickListener {
	final GuzhiHeadline headline;
	public GuzhiPriceClickListener(GuzhiHeadline gui) {
		this.headline = gui;
	}
	public void onClick(View v) {
		PriceDetailDialog helper = GuzhiHeadline.getPriceHelper(this.headline);
		helper.show(this.headline.getContext(), R.layout.page_gz_price, GuzhiHeadline.getStockInfo(this.headline));
	}
}
