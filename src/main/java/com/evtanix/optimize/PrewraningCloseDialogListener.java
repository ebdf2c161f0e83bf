/*
 * View click handler that dismisses the dialog passed in at construction. It keeps the page
 * reference but never reads it.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.PrewraningAddCondition;

public class PrewraningCloseDialogListener implements View.OnClickListener {
	final PrewraningAddCondition condition;
	final Dialog dialog;

	public PrewraningCloseDialogListener(PrewraningAddCondition page, Dialog dialog) {
		this.condition = page;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
