/*
 * Runnable that shows a one-button information dialog with the stored title and message on the
 * FinanceJjlcDetail view's context; its OK button, InfoOkListener, only closes the dialog. It must
 * run on the UI thread.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.component.xinan.FinanceJjlcDetail;
import com.evtanix.plat.android.YintaiSecurity.R;

public class FinanceJjlcInfoTask implements Runnable
{
	final FinanceJjlcDetail detail;
	final String title;
	final String message;

	public FinanceJjlcInfoTask(FinanceJjlcDetail fc, String t, String m) {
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
        		new InfoOkListener(this));
        alert.create().show();
	}
}
