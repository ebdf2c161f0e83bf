/*
 * Routes messages for a CapitalOutflows component on the Looper current at construction: what 4
 * with an AppointDataResult goes to showQueryResult, and everything else is dropped.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.CapitalOutflows;

public class CapitalOutflowsHandler extends Handler{
	final CapitalOutflows outflows;
	public CapitalOutflowsHandler(CapitalOutflows component) {
		super();
		outflows=component;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
				case 4:
					// A what of 4 whose obj is not an AppointDataResult, including null, is
					// ignored.
					if (msg.obj instanceof AppointDataResult) {
						CapitalOutflows.showQueryResult(outflows, (AppointDataResult) msg.obj);
					}
				break;
		}
	}
}
