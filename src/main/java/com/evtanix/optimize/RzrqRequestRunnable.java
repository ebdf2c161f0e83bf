/*
 * Dispatches a request message built from fixed codes, with one runtime parameter: the page's
 * request value passed through Integer.valueOf and read at run time.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;

public class RzrqRequestRunnable implements Runnable {
	
	final RzrqFirstPage page;

	public RzrqRequestRunnable(RzrqFirstPage firstPage) {
		page=firstPage;
	}
	
	@Override
	public void run() {
		RequestMessage miscMessage=new RequestMessage(0, 2672);
		miscMessage.setParam(new RuntimeParam(5,Integer.valueOf(RzrqFirstPage.getRequestParamValue(page))));
		AppContext.dispatchEvent(miscMessage);
	}

}
