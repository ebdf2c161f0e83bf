/*
 * Dialog button listener that performs no action; an AlertDialog button still closes its dialog by
 * default.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.FinanceXNLCDetail;

public class FinanceXnlcNoOpListener implements DialogInterface.OnClickListener
{
	final FinanceXNLCDetail detail;

	public FinanceXnlcNoOpListener(FinanceXNLCDetail fd)
	{
		detail = fd;
	}

	public void onClick(final DialogInterface dialog, final int which)
	{
	}
}
