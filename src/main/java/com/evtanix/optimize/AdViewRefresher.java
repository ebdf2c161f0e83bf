/*
 * Runnable that hides the ad view it was built with each time it runs.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.AdView;

public class AdViewRefresher implements Runnable {
	final AdView adView;

	public AdViewRefresher(AdView adView) {
		this.adView = adView;
	}

	@Override
	public void run() {
		adView.hide();
	}
}
