/*
 * Click handler whose only action is to ask the RzrqFirstPage to show its logout dialog.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;

public class LogoutClickListener implements View.OnClickListener {
	
	final RzrqFirstPage page;

	public LogoutClickListener(RzrqFirstPage firstPage) {
		page=firstPage;
	}
	
	@Override
	public void onClick(View v) {
		page.showLogoutDialog();
	}

}
