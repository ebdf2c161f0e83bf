/*
 * Dispatches messages by their what code to the owner's static helpers: 0 loads data, 1 handles a
 * query response, 3 clears the input, 4 shows a stock name and 5 shows a stock record, while any
 * other code is ignored.
 */
package com.evtanix.optimize;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.hkstock.ComBehaviourDeclare;

@SuppressLint("HandlerLeak")
public class ComBehaviourHandler extends Handler {
	
	final ComBehaviourDeclare owner;

	public ComBehaviourHandler(
			ComBehaviourDeclare comBehaviourDeclare) {
		owner = comBehaviourDeclare;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			ComBehaviourDeclare.loadData(owner);
			break;
		case 1:
			// Under code 1, a payload that is not a QueryResponse is dropped without effect.
			if (msg.obj instanceof QueryResponse) {
				ComBehaviourDeclare.handleQueryResponse(
						owner,
						(QueryResponse) msg.obj);
			}
			break;
		case 3:
			ComBehaviourDeclare.clearInput(owner);
			break;
		
		case 4:
			// Codes 4 and 5 cast without a check, so they need a String and a DataRecord payload
			// respectively.
			ComBehaviourDeclare.showStockName(
					owner,
					(String) msg.obj);
			break;
		case 5:
			ComBehaviourDeclare.showStockRecord(
					owner,
					(DataRecord) msg.obj);
			break;

		default:
			break;
		}
	}
}
