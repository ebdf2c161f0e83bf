/*
 * Saves the timeout chosen in the login-length view and closes the settings dialog.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.v14.SystemConfig;
import com.evtanix.android.component.v14.SystemSettingLoginLength;

public class QuitTimeoutClickListener implements View.OnClickListener {

	final SystemConfig config;
	final SystemSettingLoginLength lengthView;
	
	public QuitTimeoutClickListener(SystemConfig systemConfig, SystemSettingLoginLength loginLength) {
		this.config = systemConfig;
		this.lengthView = loginLength;
	}
	@Override
	public void onClick(View v) {
		// The chosen position is kept on the config and used as an index into its timeout options.
		// The option value is what gets stored, not the position; for example, position 1 stores
		// the second option.
		config.configState = lengthView.getCurrentPisiont();
		SharedPreferencesHelper.putInt(config.getContext(),
				"_sp_quitweituo_timeout", "quitweituo_timeout"
				,((Integer) SystemConfig.getQuitTimeoutOptions(config).get(config.configState)).intValue());
		SystemConfig.getDialog(config).dismiss();
	}
}
