/*
 * Handles messages for a RzrqFirstPage: what 1 updates the page, and what 2 shows obj as a return
 * message with code 0. Other codes, and what 2 with a non-String obj, are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;

public class FirstPageHandler2 extends Handler {
	
	final RzrqFirstPage page;

	private FirstPageHandler2(RzrqFirstPage firstPage) {
		page=firstPage;
	}

	/**
	 * The second argument is never read; this constructor only delegates.
	 */
	public FirstPageHandler2(RzrqFirstPage firstPage, FirstPageDismissListener2 firstPageDismissListener2) {
		this(firstPage);
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			RzrqFirstPage.updatePage(page);
			break;
		case 2:
			if ((msg.obj != null) && (msg.obj instanceof String)) {
				page.showRetMsgDialog(0, (String) msg.obj);
			}
			break;
		}
	}

}
