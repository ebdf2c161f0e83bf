/*
 * Runnable posted by OrderDetailNetwork. It holds a parsed order's title, buy type and success
 * value, and when run it passes them, together with the network's owner, to
 * PrewraningSelectType.showDialogFor.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.PrewraningSelectType;

class OrderDetailCallback implements Runnable{
	final OrderDetailNetwork outer;
	final String orderName;
	final String orderId;
	final int orderState;
	OrderDetailCallback(OrderDetailNetwork outer, String orderName,String orderId,int orderState) {
		this.outer = outer;
		this.orderName = orderName;
		this.orderId = orderId;
		this.orderState = orderState;
	}
	@Override
	public void run() {
		PrewraningSelectType.showDialogFor(outer.owner, orderName, orderId, orderState);
	}
}
