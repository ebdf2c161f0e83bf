/*
 * Handler that acts only on message code 0. When the message object is a DataRecord, it passes
 * that record and the headline to HGTStockHeadline.dispatchNotice; other objects and other codes
 * are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.HGTStockHeadline;

public class HGTStockHandler extends Handler {
	final HGTStockHeadline headline;
	public HGTStockHandler(HGTStockHeadline gui) {
		this.headline = gui;
	}
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if(msg.obj instanceof DataRecord){
            	DataRecord record = (DataRecord) msg.obj;
            	HGTStockHeadline.dispatchNotice(this.headline, record);
            }
			break;
		default:
			break;
		}
	}
}
