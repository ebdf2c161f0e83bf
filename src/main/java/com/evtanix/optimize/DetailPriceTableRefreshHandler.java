/*
 * Refreshes the GZDetailPriceTable on receiving message code 1, running the refresh on the
 * handler's thread; other codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.GZDetailPriceTable;

public class DetailPriceTableRefreshHandler extends Handler {
	
	final GZDetailPriceTable table;

	public DetailPriceTableRefreshHandler(GZDetailPriceTable dsPricetable) {
		this.table = dsPricetable;
		
	}
	
	public void handleMessage(Message msg) {

		switch(msg.what){
		case 0x01:
			table.refreshTable();
			break;
		}
	}

}
