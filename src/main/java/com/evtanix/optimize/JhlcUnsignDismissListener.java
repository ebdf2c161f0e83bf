/*
 * On popup dismiss, the page's expandSpinner data is cleared and the reference dropped, so a later
 * popup needs a new spinner.
 */
package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.component.jhlc.JhlcContractUnsign;

/**
 * The product list popup closed: its list is released.
 */
public class JhlcUnsignDismissListener implements PopupWindow.OnDismissListener {
	final JhlcContractUnsign page;

	public JhlcUnsignDismissListener(JhlcContractUnsign page) {
		this.page = page;
	}

	@Override
	public void onDismiss() {
		// The null check makes a second dismiss a no-op.
		if (page.expandSpinner != null) {
			page.expandSpinner.clearData();
			page.expandSpinner = null;
		}
	}
}
