/*
 * Dialog button handler that closes the dialog without touching the page or sending anything.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

public class DismissOnClickListener3 implements DialogInterface.OnClickListener{
	final KFSJJjjzh page;

	public DismissOnClickListener3(KFSJJjjzh page){
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
