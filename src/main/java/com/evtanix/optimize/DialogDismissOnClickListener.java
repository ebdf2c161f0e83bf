/*
 * Click handler that dismisses the dialog passed to its constructor. The news list it also
 * receives is stored, but onClick never reads it.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.HQNewsList;

public class DialogDismissOnClickListener implements View.OnClickListener {
	final HQNewsList list;
	final Dialog dialog;
	
	public DialogDismissOnClickListener(HQNewsList list, Dialog dialog) {
		this.list = list;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		this.dialog.dismiss();
	}

}
