package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.WeiTuoChicangStockListHK;

/**
 * Shows a server error of the HK-connect holdings list.
 */
public class ErrorRunnable implements Runnable {
	final WeiTuoChicangStockListHK list;
	final String title;
	final String content;

	public ErrorRunnable(WeiTuoChicangStockListHK list, String title, String content) {
		this.list = list;
		this.title = title;
		this.content = content;
	}

	@Override
	public void run() {
		WeiTuoChicangStockListHK.showDialogOf(list, title, content);
	}
}
