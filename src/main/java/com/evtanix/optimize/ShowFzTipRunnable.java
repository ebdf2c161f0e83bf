/*
 * Shows the guojin_fz_tip string resource in the RzrqFirstPage message dialog with return code 0,
 * reading the text when it runs.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ShowFzTipRunnable implements Runnable {
	
	final RzrqFirstPage page;

	public ShowFzTipRunnable(RzrqFirstPage firstPage) {
		page=firstPage;
	}
	
	@Override
	public void run() {
		page.showRetMsgDialog(0, page.getResources().getString(R.string.guojin_fz_tip));
	}

}
