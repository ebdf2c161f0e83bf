/*
 * Closes the emergency notice dialog when its OK button is clicked; a null dialog makes the click
 * do nothing, and the notice task attaches no dismiss listener.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

class EmergencyNoticeClickListener implements View.OnClickListener {
	final Dialog dialog;
	final EmergencyNoticeDialogTask owner;
	EmergencyNoticeClickListener(EmergencyNoticeDialogTask owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

}
