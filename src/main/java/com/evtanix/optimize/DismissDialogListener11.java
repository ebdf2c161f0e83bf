package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.MyTradeCaptial;

/**
 * Only dismisses the dialog; the trade reference is not used.
 */
public class DismissDialogListener11 implements android.view.View.OnClickListener {
	public DismissDialogListener11(MyTradeCaptial captial, Dialog paramDialog) {
		this.trade = captial;
		this.dialog = paramDialog;
	}
	public void onClick(View paramView) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	final MyTradeCaptial trade;

	final Dialog dialog;

}
