/*
 * Dialog button listener that dismisses the dialog, whichever button was pressed, and takes no
 * other action.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.PagenaviJDZXiNan;

public class PagenaviDismissListener implements DialogInterface.OnClickListener {
	
	final PagenaviJDZXiNan owner;
	
	public PagenaviDismissListener(PagenaviJDZXiNan owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
