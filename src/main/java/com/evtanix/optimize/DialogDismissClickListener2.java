/*
 * Click listener that closes the settings page's current dialog, whichever view was clicked.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.v14.SystemConfig;

public class DialogDismissClickListener2 implements View.OnClickListener {

	final SystemConfig config;
	public DialogDismissClickListener2(SystemConfig systemConfig) {
		this.config = systemConfig;
	}


	@Override
	public void onClick(View v) {
		SystemConfig.getDialog(config).dismiss();
	}
}
