/*
 * Dialog button listener that performs no action; an AlertDialog button still closes its dialog by
 * default.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.FinanceJjlcDetail;

public class FinanceJjlcNoOpListener implements DialogInterface.OnClickListener
{
	final FinanceJjlcDetail detail;

	public FinanceJjlcNoOpListener(FinanceJjlcDetail fg)
	{
		detail = fg;
	}

	public void onClick(final DialogInterface dialog, final int which)
	{
	}
}
