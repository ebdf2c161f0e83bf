/*
 * Runnable that dispatches request 3201 with RuntimeParam(6, ...) holding the FinanceJjlcDetail
 * runtime code, read when the task runs rather than when it is built.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.FinanceJjlcDetail;

public class FinanceJjlcRequestTask implements Runnable
{
	final FinanceJjlcDetail detail;
	
	public FinanceJjlcRequestTask(FinanceJjlcDetail fd) {
		detail = fd;
	}
	
	public void run() { 
		RequestMessage requestMessage = new RequestMessage(
		    	0, 
		    	3201);
		requestMessage.setParam(new RuntimeParam(
		    	6, FinanceJjlcDetail.getRuntimeCode(detail)));
		AppContext.dispatchEvent(requestMessage);
	}
}
