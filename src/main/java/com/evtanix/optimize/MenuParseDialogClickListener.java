/*
 * Dialog button listener that dismisses the dialog, whichever button was pressed.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.v14.StockFenShiMenuParse;

public class MenuParseDialogClickListener implements DialogInterface.OnClickListener
{
	public MenuParseDialogClickListener(StockFenShiMenuParse v) {
		this.parser = v;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

	final StockFenShiMenuParse parser;
}
