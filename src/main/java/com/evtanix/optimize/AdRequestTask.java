/*
 * Runnable that, when run, asks the service's ad view to request its ad list data, and does
 * nothing if the service has no ad view.
 */
package com.evtanix.optimize;

import com.evtanix.android.service.AppUpgradeService;

public class AdRequestTask implements Runnable {
	final AppUpgradeService service;

	public AdRequestTask(AppUpgradeService appUpgradeService) {
		this.service = appUpgradeService;
	}

	@Override
	public void run() {
		// 广告初始化
		if (AppUpgradeService.getAdView(service) != null) {
			AppUpgradeService.getAdView(service).requestAdListData();
		}
	}
}
