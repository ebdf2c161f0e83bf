/*
 * Runnable that sets one view's visibility and then collapses the layout's container once both the
 * title and content sections are GONE.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoBankToStockLayout;

public class BankLayoutHideRunnable implements Runnable {

	final WeiTuoBankToStockLayout layout;
	final View view;
	final int visibility;
	
	public BankLayoutHideRunnable(final WeiTuoBankToStockLayout l, final View view, final int visibility) {
		this.layout = l;
		this.view = view;
		this.visibility = visibility;
	}
	
	@Override
	public void run() {
		this.view.setVisibility(visibility);
		// The container hides only when both sections are GONE: hiding the title while the content
		// is visible leaves the container shown, and a later hide of the content then collapses
		// it; INVISIBLE does not count here.
		if (WeiTuoBankToStockLayout.getTitleLayout(layout).getVisibility() == View.GONE
				&& WeiTuoBankToStockLayout.getContentLayout(layout).getVisibility() == View.GONE) {
			WeiTuoBankToStockLayout.setViewVisibility(layout, WeiTuoBankToStockLayout.getContainer(layout), View.GONE);									
		}
	}
}
