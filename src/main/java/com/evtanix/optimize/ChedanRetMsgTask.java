/*
 * Passes a DataRecord's content to the component's showRetMsgDialog on whichever thread runs this
 * task.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hbjj.HbjjWtChedan;

public class ChedanRetMsgTask implements Runnable {
	final HbjjWtChedan chedan;
	
	final DataRecord message;
	
	public ChedanRetMsgTask(HbjjWtChedan chedan, DataRecord message) {
		this.chedan = chedan;
		this.message = message;
	}

	public void run() {
		chedan.showRetMsgDialog(message.getContent());
	}
}
