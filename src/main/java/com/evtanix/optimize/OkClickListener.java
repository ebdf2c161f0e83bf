package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/**
 * The OK button of a message dialog: closes the dialog.
 */
public class OkClickListener implements View.OnClickListener {

	final View owner;
	final Dialog dialog;

	public OkClickListener(View owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
