/*
 * Click handler that dismisses the clicked dialog; unlike the other dismiss listeners it has no
 * null check, so it expects a non-null dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeituoHost;

public class DismissClickListener2 implements DialogInterface.OnClickListener {

	final WeituoHost host;

	public DismissClickListener2(WeituoHost host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dlg, int which) {
		dlg.dismiss();
	}
}
