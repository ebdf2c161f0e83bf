/*
 * Runnable that has the settings page refresh its server text when run.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.v14.SystemConfig;

public class SystemConfigRefreshTask implements Runnable{
	final SystemConfig config;
	public SystemConfigRefreshTask(SystemConfig systemConfig) {
		this.config = systemConfig;
	}

	@Override
	public void run() {
		SystemConfig.refreshServerText(config);
	}
}
