/*
 * Shows the RzrqJcCd page's stored return code and message in its dialog, reading both when it
 * runs.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqJcCd;

public class JcCdMsgRunnable implements Runnable {
	
	final RzrqJcCd cd;

	public JcCdMsgRunnable(RzrqJcCd rzrqJcCd) {
		cd=rzrqJcCd;
	}
	
	@Override
	public void run() {
		cd.showRetMsgDialog(RzrqJcCd.getRetCode(cd), RzrqJcCd.getRetMessage(cd));
	}

}
