/*
 * Dialog click handler with an empty body, so pressing its button runs no code of its own.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.JumpAppView;

public class ViewCancelClickListener implements android.content.DialogInterface.OnClickListener {
	
	final JumpAppView jumpAppView;
	public ViewCancelClickListener(JumpAppView v) {
		jumpAppView = v;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
