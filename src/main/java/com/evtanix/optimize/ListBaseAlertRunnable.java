/*
 * Runnable that shows a one-button alert over a list page; closing the alert records the page
 * through AlertDismissListener2.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;
import android.app.Dialog;

import com.evtanix.android.weituo.component.ListBase;
import com.evtanix.plat.android.YintaiSecurity.R;

public class ListBaseAlertRunnable implements Runnable {
	final ListBase listBase;
	final String title;
	final String message;

	public ListBaseAlertRunnable(ListBase listBase, String titleE, String messageE) {
		this.listBase = listBase;
		title = titleE;
		message = messageE;
	}

	@Override
	public void run() {

		AlertDialog.Builder builder = new AlertDialog.Builder(listBase.getContext());
		builder.setTitle(title);
		builder.setMessage(message);
		// A null listener gives the OK button no action beyond closing the dialog, and that close
		// fires the dismiss listener set below.
		builder.setPositiveButton(R.string.button_ok, null);

		Dialog dialog = builder.create();
		dialog.setOnDismissListener(new AlertDismissListener2(this));
		dialog.show();
	}
}
