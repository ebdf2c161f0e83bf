/*
 * Hands the DataRecord payload of what 1 messages to DYHStockToBank.handleDataMessage and ignores
 * every other message. Instances come from the public constructor, whose AdapterMarker argument is
 * unused. The no-argument Handler constructor binds the handler to the Looper of the thread that
 * creates it.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.dyh.DYHStockToBank;

public class StockToBankHandler extends Handler {
	
	final DYHStockToBank bank;
	private StockToBankHandler(DYHStockToBank bank)
	{
		super();
		this.bank = bank;
	}

	public StockToBankHandler(DYHStockToBank dyhStockToBank, AdapterMarker object) {
		this(dyhStockToBank);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The cast throws ClassCastException if a what == 1 message carries anything but a
			// DataRecord.
			DataRecord dataMsg = (DataRecord) msg.obj;
			DYHStockToBank.handleDataMessage(bank, dataMsg);
			break;
		default:
			break;
		}
	}

}
