/*
 * Passes what 7 messages carrying a QueryResponse to the WeiTuoTransferResultCRJ query handler;
 * other codes and payload types are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.wjs.WeiTuoTransferResultCRJ;

public class TransferResultHandler extends Handler
{    
	final WeiTuoTransferResultCRJ transferResult;
	
	public TransferResultHandler(WeiTuoTransferResultCRJ tr) { 
		transferResult = tr;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 7:
			if (msg.obj instanceof QueryResponse)
    			WeiTuoTransferResultCRJ.handleQueryReply(transferResult, (QueryResponse)msg.obj);
			break;
		}
	}
}
