/*
 * When the dialog is dismissed, it tells the wrapped layout to run its removal step if the layout
 * is a GGDetailPriceTable. Any other layout type, or null, is left alone.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.widget.RelativeLayout;

import com.evtanix.android.component.GGDetailPriceTable;
import com.evtanix.android.component.v14.StockFenShiMenuParse;

public class MenuParseDismissListener implements DialogInterface.OnDismissListener
{
	public MenuParseDismissListener(StockFenShiMenuParse v, RelativeLayout component){
		this.parser = v;
		this.layout = component;
	}

	public void onDismiss(DialogInterface dialog)
	{

		if (layout instanceof GGDetailPriceTable) {
			((GGDetailPriceTable)layout).onRemove();
		} 
	}
	final StockFenShiMenuParse parser;
	final RelativeLayout layout;
}
