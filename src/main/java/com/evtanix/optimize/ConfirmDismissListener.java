/*
 * Whenever the confirm dialog closes, whether by OK, cancel or otherwise, this records pair 2683
 * with the confirm parameters taken from the WithDrawalsCommon.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.WithDrawalsCommon;

class ConfirmDismissListener implements DialogInterface.OnDismissListener {

	final WithDrawalsConfirmRunnable parent;
	
	ConfirmDismissListener(WithDrawalsConfirmRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		AppContext.getTradeRequest().recordPair(2683, 
				WithDrawalsCommon.getConfirmParams(parent.common));
	}

}
