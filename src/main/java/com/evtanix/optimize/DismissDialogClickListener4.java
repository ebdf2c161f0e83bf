/*
 * Dialog button handler that dismisses the dialog it belongs to, whatever button index is passed.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.PrewraningSelectType;

public class DismissDialogClickListener4 implements DialogInterface.OnClickListener {

	final PrewraningSelectType owner;

	public DismissDialogClickListener4(PrewraningSelectType prewraningSelectType) {
		super();
		owner = prewraningSelectType;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismissing also fires any dismiss listener set on the same dialog.
		dialog.dismiss();
	}
}
