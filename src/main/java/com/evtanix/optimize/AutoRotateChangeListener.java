/*
 * Writes a checkbox change into the system auto-rotate setting through the settings page's
 * context, storing 1 when checked and 0 when not.
 */
package com.evtanix.optimize;

import android.provider.Settings;

import com.evtanix.android.component.v14.SystemConfig;

public class AutoRotateChangeListener implements OnChangedListener {
	final SystemConfig config;
	public AutoRotateChangeListener(SystemConfig systemConfig) {
		this.config = systemConfig;
	}


	@Override
	public void onChanged(ThemedCheckable item, boolean checked) {
		Settings.System.putInt(config.getContext().getContentResolver(), "accelerometer_rotation", 
				checked ? 1 : 0);
	}

}
