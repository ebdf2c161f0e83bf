/*
 * Dialog button listener whose onClick has an empty body, so a click runs no code of its own.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;

public class ChicangStockListEmptyClickListener implements DialogInterface.OnClickListener {

	final WeiTuoChicangStockList list;
	
	public ChicangStockListEmptyClickListener(final WeiTuoChicangStockList list) {
		this.list = list;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
