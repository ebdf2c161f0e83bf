/*
 * Request that sends the Transaction's sale and buy frame ids with its inherited instanceId and an
 * empty body, but only while the app frame's user info has no sid; otherwise request does nothing.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.Transaction;

public class TransactionStatusRequest extends BaseRequest {

	final Transaction transaction;
	
	public TransactionStatusRequest(final Transaction t) {
		this.transaction = t;
	}
	
	@Override
	public void request() {
		if (UiDialogManager.getAppFrame().getUserInfo().getSid() == null) {
			AppContext.sendRequest(Transaction.getSaleFrameId(), Transaction.getBuyFrameId(), instanceId, "");
		}
	}
}
