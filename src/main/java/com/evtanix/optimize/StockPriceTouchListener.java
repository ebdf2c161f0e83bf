/*
 * Closes the GGStockPrice popup on any touch and returns true, consuming every touch event so the
 * view it is attached to handles none itself.
 */
package com.evtanix.optimize;

import android.view.MotionEvent;
import android.view.View;

import com.evtanix.android.component.GGStockPrice;

public class StockPriceTouchListener implements View.OnTouchListener {
	
	final GGStockPrice stockPrice;

	public StockPriceTouchListener(GGStockPrice price)
	{
		super();
		this.stockPrice = price;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (GGStockPrice.getPopupWindow(this.stockPrice) != null) { 
            GGStockPrice.getPopupWindow(this.stockPrice).dismiss();
        }
		
		return true;
	}
}
