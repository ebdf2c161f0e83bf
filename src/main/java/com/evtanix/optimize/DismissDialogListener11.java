/*
 * Click handler that dismisses the dialog given to it, doing nothing when that dialog is null.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.MyTradeCaptial;

public class DismissDialogListener11 implements android.view.View.OnClickListener {
	public DismissDialogListener11(MyTradeCaptial captial, Dialog dialog) {
		this.trade = captial;
		this.dialog = dialog;
	}
	public void onClick(View view) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	final MyTradeCaptial trade;

	final Dialog dialog;

}
