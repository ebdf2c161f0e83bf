/*
 * Stores a checkbox change as the automatic keep-alive flag in shared preferences, under the given
 * file and key, using the settings page's context.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.v14.SystemConfig;

public class KeepAliveChangeListener implements OnChangedListener {

	final SystemConfig config;
	public KeepAliveChangeListener(SystemConfig systemConfig) {
		this.config = systemConfig;
	}


	@Override
	public void onChanged(ThemedCheckable item, boolean checked) {
		SharedPreferencesHelper.putBoolean(config.getContext(),
				"_sp_config_transaction", "is_trans_auto_keep_alive",
				checked);
	}

}
