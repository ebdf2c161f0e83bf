/*
 * On message code 1, casts the message object to ParseResult2, dismisses the list's dialog first
 * and then applies the parsed result to the list. Other codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.HQNewsList;

public class HQNewsListHandler extends Handler {
	final HQNewsList list;
	public HQNewsListHandler(HQNewsList list) {
		this.list = list;
	}

	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 1:
			ParseResult2 result = (ParseResult2) msg.obj;
			HQNewsList.dismissDialog(list);
			HQNewsList.applyNewsStruct(list, result);
			break;
		}

	}

}
