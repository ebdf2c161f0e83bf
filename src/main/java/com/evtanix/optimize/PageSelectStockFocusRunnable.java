/*
 * Gives input focus to the page's browser view, and does nothing while the page has no browser.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.PageSelectStock;

public class PageSelectStockFocusRunnable implements Runnable {
	final PageSelectStock page;

	public PageSelectStockFocusRunnable(PageSelectStock page) {
		this.page = page;
	}
	@Override
	public void run() {
		if (PageSelectStock.getBrowser(page) != null) {
			PageSelectStock.getBrowser(page).requestFocus();
		}
	}
}
