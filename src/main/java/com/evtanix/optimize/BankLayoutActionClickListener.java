/*
 * Click handler for a bank-to-stock dialog action: it sends two requests tagged with the layout's
 * instance id and then dismisses the dialog.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoBankToStockLayout;

public class BankLayoutActionClickListener implements View.OnClickListener {

	final WeiTuoBankToStockLayout layout;
	final Dialog dialog;
	
	public BankLayoutActionClickListener(final WeiTuoBankToStockLayout l, final Dialog dialog) {
		this.layout = l;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		// The first request body is the single line reqctrl=6013, built by string concatenation;
		// the second request below has an empty body, and both are sent before the dismiss.
		final String querybankmoney = "reqctrl=" + 6013;
		AppContext.sendRequest(
										2622,
										1830,
										this.layout.getInstanceid(),
										querybankmoney
									);
		AppContext.sendRequest(
										2621,
										1826,
										this.layout.getInstanceid(),
										""
									);
		this.dialog.dismiss();
	}
}
