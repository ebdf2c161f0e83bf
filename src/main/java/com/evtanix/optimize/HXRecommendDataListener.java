/*
 * Stores loaded recommendation data on the app through HXRecommendApp.setItems, then sends message
 * code 1 to the app's handler. HXRecommendHandler answers that code by building the list. The
 * items are stored before the message is sent.
 */
package com.evtanix.optimize;

import android.os.Message;

import com.evtanix.android.component.HXRecommendApp;

import java.util.List;

public class HXRecommendDataListener implements RecommendDataCallback {
	final HXRecommendApp app;
	
	private HXRecommendDataListener(HXRecommendApp app) {
		this.app = app;
	}
	
	public HXRecommendDataListener(HXRecommendApp app, HXRecommendCtorMarker marker) {
		this(app);
	}
	
	public void onDataLoaded(List data) {
        HXRecommendApp.setItems(this.app, data);
        Message message = new Message();
		message.what = 1;
        HXRecommendApp.getHandler(this.app).sendMessage(message);
	}
}
