/*
 * Runnable that applies a View visibility constant, such as View.GONE, to the given view when it
 * runs.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.dyh.DYHBankToStock;

public class SetVisibilityTask implements Runnable {
	
	final DYHBankToStock owner;
	final View view;
	final int visibility;
	
	public SetVisibilityTask(final DYHBankToStock owner, final View view, final int visibility) {
		this.owner = owner;
		this.view = view;
		this.visibility = visibility;
	}
	
	@Override
	public void run() {
		this.view.setVisibility(this.visibility);
	}
}
