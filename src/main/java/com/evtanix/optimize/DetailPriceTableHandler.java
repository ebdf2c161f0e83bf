/*
 * Refreshes the GGDetailPriceTable on receiving message code 1, running the refresh on the
 * handler's thread; other codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.GGDetailPriceTable;

public class DetailPriceTableHandler extends Handler {
	
	final GGDetailPriceTable table;

	public DetailPriceTableHandler(GGDetailPriceTable table)
	{
		this.table = table;
		
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what) {
		case 0x01:
			table.refreshTable();
			break;
		}	

	}
}
