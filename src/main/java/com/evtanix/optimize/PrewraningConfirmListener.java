/*
 * Dialog button handler that has the price-warning page send its SMS warning. It does not dismiss
 * the dialog itself.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.PrewraningAddCondition;

public class PrewraningConfirmListener implements DialogInterface.OnClickListener {
	final PrewraningAddCondition condition;

	public PrewraningConfirmListener(PrewraningAddCondition page) {
		this.condition = page;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		PrewraningAddCondition.doSendSmsWarning(condition);
	}
}
