package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.NewsBase;

/**
 * Delivers a news page's status change (WHAT_STATUS_CHANGED) to onStatusChanged on the UI thread.
 */
public class NewsStatusHandler extends Handler {

	final NewsBase page;

	public NewsStatusHandler(NewsBase page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == NewsBase.WHAT_STATUS_CHANGED) {
			page.onStatusChanged(NewsBase.getStatusCode(page));
		}
	}
}
