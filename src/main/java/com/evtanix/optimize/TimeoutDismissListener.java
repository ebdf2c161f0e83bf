/*
 * When the timeout dialog closes, turns the chosen index into a timeout value, keeps that value on
 * the config and writes it to the system screen-off setting.
 */
package com.evtanix.optimize;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.provider.Settings;

import com.evtanix.android.component.v14.SystemConfig;

import java.util.ArrayList;

public class TimeoutDismissListener implements DialogInterface.OnDismissListener {

	final SystemConfig config;
	final ArrayList list;
	final ContentResolver resolver;
	public TimeoutDismissListener(SystemConfig systemConfig, ArrayList timeoutOptions, ContentResolver cResolver) {
		this.config = systemConfig;
		this.list = timeoutOptions;
		this.resolver = cResolver;
	}


	@Override
	public void onDismiss(DialogInterface dialog) {
		// Only an index inside the options list is applied. With 4 options, for example, index -1
		// or 4 leaves both values unchanged.
		if (-1 < SystemConfig.getScreenTimeoutIndex(config)
				&& SystemConfig.getScreenTimeoutIndex(config) < list.size()) {
			SystemConfig.setScreenTimeout(config, 
					((Integer) list.get(SystemConfig.getScreenTimeoutIndex(config))).intValue());
			Settings.System.putInt(resolver,
					"screen_off_timeout", SystemConfig.getScreenTimeout(config));
		}
	}

}
