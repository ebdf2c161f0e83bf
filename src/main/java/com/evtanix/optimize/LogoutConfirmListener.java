/*
 * Dialog button handler that runs the page's logout first and then dismisses the dialog, whichever
 * button it is attached to.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;

public class LogoutConfirmListener implements DialogInterface.OnClickListener {
	
	final RzrqFirstPage page;

	public LogoutConfirmListener(RzrqFirstPage firstPage) {
		page=firstPage;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		RzrqFirstPage.doLogout(page);
		dialog.dismiss();
	}

}
