/*
 * Dialog click listener that holds a GGButton; its onClick does nothing, so pressing the button
 * triggers no action here.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.GGButton;

public class GGButtonDialogClickListener implements DialogInterface.OnClickListener {
	
	final GGButton button;

	public GGButtonDialogClickListener(GGButton button) {
		this.button = button;
		
	}

	public void onClick(DialogInterface dialog, int which) {
		
	}

}
