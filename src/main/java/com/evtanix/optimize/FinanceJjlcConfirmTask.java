/*
 * Runnable that shows an OK/cancel dialog with the stored title and message on the
 * FinanceJjlcDetail view's context. OK dispatches request 3008 through ConfirmOkListener2, and
 * cancel only closes the dialog. It shows a dialog, so it has to run on the UI thread.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.component.xinan.FinanceJjlcDetail;
import com.evtanix.plat.android.YintaiSecurity.R;

public class FinanceJjlcConfirmTask implements Runnable
{
	final FinanceJjlcDetail detail;
	final String title;
	final String message;

	public FinanceJjlcConfirmTask(FinanceJjlcDetail fc, String t, String m) {
		detail = fc;
		title = t;
		message = m;
	}
	public void run()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(
    			detail.getContext());
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setPositiveButton(detail.getContext().getResources().getString(R.string.button_ok),
        		new ConfirmOkListener2(this));
        alert.setNegativeButton(detail.getContext().getResources().getString(R.string.button_cancel),
        		new ConfirmCancelListener2(this));
        alert.create().show();
	}
}
