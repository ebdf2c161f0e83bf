/*
 * Runnable that makes the risk test screen's result view visible. RiskTestWebClient.receive posts
 * it through riskTest.post instead of changing the view directly.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.kfsjj.KFSJJRiskTest;

class ShowPageRunnable implements Runnable {

	final RiskTestWebClient client;

	ShowPageRunnable(RiskTestWebClient riskTestWebClient) {
		client=riskTestWebClient;
	}

	@Override
	public void run() {
		KFSJJRiskTest.getResultView(client.riskTest).setVisibility(View.VISIBLE);
	}
}
