/*
 * Click handler that closes the dialog it was given, and does nothing when that dialog is null.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.AnalysisMaster;

public class DialogDismissClickListener4 implements View.OnClickListener {
	final AnalysisMaster analysisMaster;
	final Dialog dialog;

	public DialogDismissClickListener4(AnalysisMaster m, Dialog dialog) {
		analysisMaster = m;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
