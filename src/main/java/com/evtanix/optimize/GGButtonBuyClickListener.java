/*
 * On click, sends a trade request with code 2682 for the button's stock if one is set and closes
 * its popup if one exists. It then sets the shared trade request's action type to "buy", even when
 * no stock is set.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.GGButton;

public class GGButtonBuyClickListener implements View.OnClickListener {
	
	final GGButton button;

	public GGButtonBuyClickListener(GGButton button) {
		this.button = button;
		
	}

	public void onClick(View v) {
		if (GGButton.getStockInfo(button) != null) {
			GGButton.sendTradeFor(button, GGButton.getStockInfo(button).code, GGButton.getStockInfo(button).name, 2682);
		}
		
		if (GGButton.getPopupWindow(button) != null) {
			GGButton.getPopupWindow(button).dismiss();
		}
		
		AppContext.getTradeRequest().setActionType("buy");
		
	}
}
