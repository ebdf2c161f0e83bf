/*
 * Cycles an AdView between states 2 and 3, changing its state and re-posting itself on the ad's
 * handler after the show or hide interval.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.AdSetting;
import com.evtanix.android.component.AdView;

public class AdRotationTask implements Runnable {

	final AdView view;
	AdView ad;
	AdSetting adSetting;
	public AdRotationTask(AdView view, AdView ad) {
		this.view = view;
		this.ad = ad;
		adSetting = ad.getAdSetting();
	}

	@Override
	public void run() {
		switch (ad.currentState) {
		case 1:
		case 3:
			if(adSetting.getShowInterval() > 0){
				ad.changeState(2);
				// Without a hide interval the ad stays in state 2 and the cycle ends.
				if (adSetting.getHideInterval() > 0) {
				ad.handler.postDelayed(this, adSetting.getShowInterval());
				}
			}
			break;
		case 2:
			ad.changeState(3);
			ad.handler.postDelayed(this, adSetting.getHideInterval());
			break;
		default:
			break;
		}
	}
}
