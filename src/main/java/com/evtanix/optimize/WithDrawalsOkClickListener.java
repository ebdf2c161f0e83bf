/*
 * Closes the prompt dialog when its OK button is clicked; the dialog's dismiss listener then
 * decides whether to reload data.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class WithDrawalsOkClickListener implements View.OnClickListener
{
	final WithDrawalsDialogRunnable task;
	final Dialog dialog;
	WithDrawalsOkClickListener(WithDrawalsDialogRunnable task,Dialog dialog)
	{
		this.task = task;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v)
	{
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }
}
