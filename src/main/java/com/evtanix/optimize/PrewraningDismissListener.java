/*
 * Dismiss hook for a price-warning page dialog. Its callback body is empty, so closing the dialog
 * starts no extra work.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.PrewraningAddCondition;

public class PrewraningDismissListener implements DialogInterface.OnDismissListener{
	final PrewraningAddCondition condition;

	public PrewraningDismissListener(PrewraningAddCondition page) {
		this.condition = page;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		
	}
}
