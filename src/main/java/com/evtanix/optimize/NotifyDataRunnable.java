/*
 * Tells the RzrqJcBdq page's list adapter that its data changed so the rows redraw; does nothing
 * while there is no adapter.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqJcBdq;

public class NotifyDataRunnable implements Runnable {
	
	final RzrqJcBdq page;

	public NotifyDataRunnable(RzrqJcBdq rzrqJcBdq) {
		page=rzrqJcBdq;
	}
	
	@Override
	public void run() {
		if(page.simpleListAdapter!=null){
			page.simpleListAdapter.notifyDataSetChanged();
		}
	}

}
