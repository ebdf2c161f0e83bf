/*
 * Sends a query for the fund code typed in the transfer-out view, as newline-separated key=value
 * lines; for example, code 000001 ends the text with ctrlvalue_0=000001.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

public class FundQueryRequest extends BaseRequest{
	
	final KFSJJjjzh page;

	public FundQueryRequest(KFSJJjjzh page) {
		this.page = page;
	}

	@Override
	public void request() {
		String text = "reqctrl=2027\n"
			+ "ctrlcount=1\n"
			+ "ctrlid_0=36676\n"
			+ "ctrlvalue_0=" + KFSJJjjzh.getOutFundCodeView(page).getText().toString();
		AppContext.sendRequest(
			    KFSJJjjzh.FRAME_ID
        		, KFSJJjjzh.PAGE_QUERY
        		, instanceId
        		, text);
	}
	
}
