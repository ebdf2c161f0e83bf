package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.hkstock.WeiTuoChicangStockListHK;

/**
 * On dismiss of the HK-connect holdings message, records the holdings frame 3183 with value 1
 * (as ChicangStockListDismissListener does for 2605).
 */
public class HKChicangDismissListener implements DialogInterface.OnDismissListener {
	final WeiTuoChicangStockListHK list;

	public HKChicangDismissListener(WeiTuoChicangStockListHK list) {
		this.list = list;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		AppContext.getTradeRequest().recordPair(3183, 1);
	}
}
