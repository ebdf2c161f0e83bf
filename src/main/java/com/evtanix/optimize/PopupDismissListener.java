/*
 * When the product popup closes, this clears the data of the host's product spinner view and drops
 * the reference. A later dismissal then finds null and skips the work.
 */
package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.component.jhlc.JhlcContractSign;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
	final JhlcContractSign host;

	public PopupDismissListener(JhlcContractSign host) {
		this.host = host;
	}

	public void onDismiss() {
		if (this.host.productSpinnerView != null) {
			this.host.productSpinnerView.clearData();
			this.host.productSpinnerView = null;
		}
	}
}
