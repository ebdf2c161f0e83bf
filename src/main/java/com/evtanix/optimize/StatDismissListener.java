/*
 * OK handler for type-3062 alerts: it dispatches a RequestMessage event and closes the dialog, and
 * does neither for a null dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

class StatDismissListener implements DialogInterface.OnClickListener{
	
	final ShowAlertDialogTask task;

	StatDismissListener(ShowAlertDialogTask task){
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null) {
			AppContext.dispatchEvent(
					new RequestMessage(
						0
						, 2642));
			dialog.dismiss();
		}
	}
}
