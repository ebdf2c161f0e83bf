/*
 * Click handler for a stock-selection page. On any click it reads the page's current indicator and
 * requests the help page for that indicator.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.PageSelectStock;

public class PageSelectStockClickListener implements View.OnClickListener {
	final PageSelectStock page;

	public PageSelectStockClickListener(PageSelectStock page) {
		this.page = page;
	}
	@Override
	public void onClick(View v) {
		PageSelectStock.requestHelpPage(page, PageSelectStock.getCurrentIndicator(page));
	}
}
