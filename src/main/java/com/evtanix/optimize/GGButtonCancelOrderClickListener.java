/*
 * On click, sends a trade request with code 2683 for the button's stock if one is set and closes
 * its popup if one exists. It then sets the shared trade request's action type to "chedan", even
 * without a stock.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.GGButton;

public class GGButtonCancelOrderClickListener implements View.OnClickListener {
	
	final GGButton button;

	public GGButtonCancelOrderClickListener(GGButton button) {
		this.button = button;
		
	}

	public void onClick(View v) {
		if (GGButton.getStockInfo(button) != null) {
			GGButton.sendTradeFor(button, GGButton.getStockInfo(button).code, GGButton.getStockInfo(button).name, 2683);
		}
		
		if (GGButton.getPopupWindow(button) != null) {
			GGButton.getPopupWindow(button).dismiss();
		}
		AppContext.getTradeRequest().setActionType("chedan");
		
	}
}
