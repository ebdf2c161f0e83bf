/*
 * Carries a title and content and, when run, hands them to the holdings list's showDialogOf, so
 * the dialog call can be queued instead of made at once.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.WeiTuoChicangStockListHK;

/**
 * Shows the logout notice (code 3000) of the HK-connect holdings list.
 */
public class LogoutRunnable implements Runnable {
	final WeiTuoChicangStockListHK list;
	final String title;
	final String content;

	public LogoutRunnable(WeiTuoChicangStockListHK list, String title, String content) {
		this.list = list;
		this.title = title;
		this.content = content;
	}

	@Override
	public void run() {
		WeiTuoChicangStockListHK.showDialogOf(list, title, content);
	}
}
