/*
 * Runnable that applies a stored visibility value to one view; unlike BankLayoutHideRunnable it
 * never touches the container, even when every section ends up hidden.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoBankToStockLayout;

public class BankLayoutVisibilityRunnable implements Runnable {

	final WeiTuoBankToStockLayout layout;
	final View view;
	final int visibility;
	
	public BankLayoutVisibilityRunnable(final WeiTuoBankToStockLayout l, final View view, final int visibility) {
		this.layout = l;
		this.view = view;
		this.visibility = visibility;
	}
	
	@Override
	public void run() {
		this.view.setVisibility(this.visibility);
	}
}
