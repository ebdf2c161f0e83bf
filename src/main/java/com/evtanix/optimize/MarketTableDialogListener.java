/*
 * Dialog button listener tied to a MarketTable; its onClick takes no action, whatever dialog or
 * button it is called for.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.MarketTable;

public class MarketTableDialogListener implements DialogInterface.OnClickListener {
	final MarketTable table;

	public MarketTableDialogListener(MarketTable table) {
		this.table = table;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
