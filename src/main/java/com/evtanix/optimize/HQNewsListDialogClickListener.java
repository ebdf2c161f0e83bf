/*
 * Dialog button listener that dismisses the clicked dialog whichever button was pressed. The
 * stored news list is never read.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.HQNewsList;

public class HQNewsListDialogClickListener implements
		DialogInterface.OnClickListener {
	final HQNewsList list;
	public HQNewsListDialogClickListener(HQNewsList list2) {
		this.list = list2;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
