/*
 * Handler that calls HXRecommendApp.buildRecommendList for message code 1, which is the code
 * HXRecommendDataListener sends, and ignores every other code.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.HXRecommendApp;

public class HXRecommendHandler extends Handler {
	final HXRecommendApp app;
	public HXRecommendHandler(HXRecommendApp app) {
		this.app = app;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			HXRecommendApp.buildRecommendList(this.app);
			break;
		default:
			break;
		}
	}
}
