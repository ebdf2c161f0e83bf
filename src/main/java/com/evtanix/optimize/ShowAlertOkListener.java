package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.kfsjj.KFSJJkh;

/**
 * OK button for every alert code other than 3062: closes the dialog; for the opening results
 * 3059-3063 it clears the selection and, in query mode, asks for the list again (2651/2046).
 */
class ShowAlertOkListener implements DialogInterface.OnClickListener {
	final ShowAlertDialogTask task;

	ShowAlertOkListener(ShowAlertDialogTask task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null) {
			dialog.dismiss();
			if (task.dialogType <= 3063 && task.dialogType >= 3059) {
				KFSJJkh.setAllCheckStates(task.page, 0);
				KFSJJkh.getListAdapter(task.page).refresh();
				KFSJJkh.updateSelectAllText(task.page);
				KFSJJkh.updateQueryButton(task.page);
				if (KFSJJkh.getViewMode(task.page) == 1) {
					AppContext.sendRequest(2651, 2046, task.page.getInstanceId(),
							KFSJJkh.buildQueryText(task.page, 1));
				}
			}
		}
	}
}
