/*
 * Handler that routes messages to a KFSJJmx: what 8 goes to handleStockData and what 7 goes to
 * handleQueryResult.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.kfsjj.KFSJJmx;

public class KFSJJmxHandler extends Handler {

	final KFSJJmx jmx;
	
	public KFSJJmxHandler(KFSJJmx jmx){
		super();
		this.jmx = jmx;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 8:
			// The cast is unchecked, so a what-8 message whose obj is not a DataRecord throws
			// ClassCastException.
			KFSJJmx.handleStockData(jmx,(DataRecord) msg.obj);
			break;
		case 7:
			// A what-7 message whose obj is null or of another type is dropped.
			if(msg.obj instanceof QueryResponse){
				KFSJJmx.handleQueryResult(jmx,(QueryResponse)msg.obj);
			}
			break;
		default:
			break;
		}
	}

}
