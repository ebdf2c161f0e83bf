/*
 * When the popup closes, the page's expanded spinner is released: its data is cleared and the page
 * field set to null, so a repeated dismiss does nothing.
 */
package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.weituo.component.kfsjj.KFSJJkh;

public class ClearDataOnDismissListener implements PopupWindow.OnDismissListener{
	final KFSJJkh page;

	public ClearDataOnDismissListener(KFSJJkh page){
		this.page = page;
	}

	@Override
	public void onDismiss() {
		if(page.expandSpinner!=null)
		{
			page.expandSpinner.clearData();
			page.expandSpinner = null;
		}
	}
}
