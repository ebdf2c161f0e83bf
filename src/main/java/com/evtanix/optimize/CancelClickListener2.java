/*
 * On click, closes the login dialog held by a RzrqFirstPage, then sets the page's stored dialog to
 * null.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;

public class CancelClickListener2 implements View.OnClickListener {
	
	final RzrqFirstPage page;

	public CancelClickListener2(RzrqFirstPage firstPage) {
		page=firstPage;
	}
	
	@Override
	public void onClick(View v) {
		RzrqFirstPage.getLoginDialog(page).dismiss();
		RzrqFirstPage.setLoginDialog(page, (Dialog)null);
	}

}
