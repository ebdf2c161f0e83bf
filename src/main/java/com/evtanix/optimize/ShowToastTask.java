/*
 * Runnable that shows the panel's message as a Toast, reading the message when it runs rather than
 * when it is created.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.hbjj.hbJJjjsh;

public class ShowToastTask implements Runnable {
	
	final hbJJjjsh owner;
	
	public ShowToastTask(hbJJjjsh panel) {
		owner = panel;
	}
	
	@Override
	public void run() {
		Toast.makeText(owner.getContext(),
				hbJJjjsh.getMessage(owner), 4000).show();
	}
}
