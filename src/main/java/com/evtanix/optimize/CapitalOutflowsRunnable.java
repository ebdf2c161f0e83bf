/*
 * Wraps one DataRecord and, when run, passes it with its CapitalOutflows component to showMessage,
 * so a message can be scheduled as a Runnable.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.CapitalOutflows;

public class CapitalOutflowsRunnable implements Runnable{
	final CapitalOutflows outflows;
	final DataRecord item;
	public CapitalOutflowsRunnable(CapitalOutflows component,DataRecord item) {
		outflows=component;
		this.item = item;
	}
	public void run() {
		CapitalOutflows.showMessage(outflows, item);
	}
}
