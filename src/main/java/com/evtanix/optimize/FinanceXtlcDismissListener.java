/*
 * View click handler that only closes the given dialog; the held FinanceXTLCDetail plays no part
 * in the click.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.xinan.FinanceXTLCDetail;

public class FinanceXtlcDismissListener implements View.OnClickListener
{
	final FinanceXTLCDetail detail;
	final Dialog dialog;

	public FinanceXtlcDismissListener(FinanceXTLCDetail fg, Dialog dl)
	{
		detail = fg;
		dialog = dl;
	}

	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
