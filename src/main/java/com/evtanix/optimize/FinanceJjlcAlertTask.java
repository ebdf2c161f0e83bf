/*
 * Runnable that shows a two-button alert with the stored title and message on the
 * FinanceJjlcDetail view's context. OK goes to FinanceJjlcAlertOkListener, which uses the stored
 * code to choose its request parameter; cancel goes to AlertCancelListener, which only closes the
 * dialog. It shows a dialog, so it has to run on the UI thread.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.component.xinan.FinanceJjlcDetail;
import com.evtanix.plat.android.YintaiSecurity.R;

public class FinanceJjlcAlertTask implements Runnable
{
	final FinanceJjlcDetail detail;
	final String title;
	final String message;
	final int code;
	
	public FinanceJjlcAlertTask(FinanceJjlcDetail fc, String t, String m, int c) {
		detail = fc;
		title = t;
		message = m;
		code = c;
	}
	
	public void run() {
		AlertDialog.Builder alert = new AlertDialog.Builder(
    			detail.getContext());
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setPositiveButton(
        		detail.getContext().getResources().getString(R.string.button_ok),
        		new FinanceJjlcAlertOkListener(this));
        alert.setNegativeButton(
        		detail.getContext().getResources().getString(R.string.button_cancel),
        		new AlertCancelListener(this));
        alert.create().show();
	}
}
