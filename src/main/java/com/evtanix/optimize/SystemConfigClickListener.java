/*
 * Records the tapped list position as the screen timeout index and closes the dialog.
 * TimeoutDismissListener reads that index when the dialog goes away.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.v14.SystemConfig;

public class SystemConfigClickListener implements DialogInterface.OnClickListener {

	final SystemConfig config;
	public SystemConfigClickListener(SystemConfig systemConfig) {
		this.config = systemConfig;
	}


	@Override
	public void onClick(DialogInterface dialog, int item) {
		SystemConfig.setScreenTimeoutIndex(config, item);
		dialog.dismiss();

	}
}
