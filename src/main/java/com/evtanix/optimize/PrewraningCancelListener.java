/*
 * Dialog button handler for the price-warning page. It only dismisses the dialog; the stored page
 * is never read.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.PrewraningAddCondition;

public class PrewraningCancelListener implements DialogInterface.OnClickListener {
	final PrewraningAddCondition condition;

	public PrewraningCancelListener(PrewraningAddCondition page) {
		this.condition = page;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();		
	}
}
