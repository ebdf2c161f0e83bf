/*
 * Handler that forwards a what-3 message carrying a QueryResponse to KFSJJxyxg.handleQueryResult.
 * Other codes, and what 3 with any other payload, are dropped.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.kfsjj.KFSJJxyxg;

public class KFSJJxyxgHandler extends Handler {

	final KFSJJxyxg owner;
	
	public KFSJJxyxgHandler(KFSJJxyxg owner){
		super();
		this.owner = owner;
		
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			if(msg.obj instanceof QueryResponse){
				KFSJJxyxg.handleQueryResult(owner, (QueryResponse)msg.obj);
			}
			break;
		default:
			break;
		}
	}

}
