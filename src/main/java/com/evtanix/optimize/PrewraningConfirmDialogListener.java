/*
 * View click handler that dismisses its dialog first, then dispatches a user switch request
 * through AppContext. The page reference is never read.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.PrewraningAddCondition;

public class PrewraningConfirmDialogListener implements View.OnClickListener {
	final PrewraningAddCondition condition;
	final Dialog dialog;

	public PrewraningConfirmDialogListener(PrewraningAddCondition page, Dialog dialog) {
		this.condition = page;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Sends a UserSwitchRequest built with 1, 0 and false.
		AppContext.dispatchEvent(new UserSwitchRequest(1,0,false));
	}
}
