package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.xsb.XinSBYXDCX;

/**
 * A reply whose total is 0 or -1: tells the user nothing matched.
 */
public class ReloadRunnable implements Runnable {
	final XinSBYXDCX page;

	public ReloadRunnable(XinSBYXDCX page) {
		this.page = page;
	}

	@Override
	public void run() {
		Toast.makeText(page.getContext(), "没有查询到符合条件的证券!", Toast.LENGTH_LONG).show();
	}
}
