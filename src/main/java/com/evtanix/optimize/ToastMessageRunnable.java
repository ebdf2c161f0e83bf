/*
 * Shows a toast with the RzrqJcBdq page's toast message, read when it runs so the latest stored
 * text appears.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.rzrq.RzrqJcBdq;

public class ToastMessageRunnable implements Runnable {
	
	final RzrqJcBdq page;

	public ToastMessageRunnable(RzrqJcBdq rzrqJcBdq) {
		page=rzrqJcBdq;
	}
	
	@Override
	public void run() {
		Toast.makeText(page.getContext(),RzrqJcBdq.getToastMessage(page),4000).show();
	}

}
