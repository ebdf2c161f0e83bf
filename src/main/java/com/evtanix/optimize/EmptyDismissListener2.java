/*
 * Dismiss listener whose handler does nothing, so closing a dialog that uses it has no further
 * effect.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.PrewraningSelectType;

public class EmptyDismissListener2 implements DialogInterface.OnDismissListener {

	final PrewraningSelectType owner;

	public EmptyDismissListener2(PrewraningSelectType prewraningSelectType) {
		super();
		owner = prewraningSelectType;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
