/*
 * Runnable that RiskWebViewClient.receive posts to make the owner's risk view visible, reaching
 * the owner through the client's owner field.
 */
package com.evtanix.optimize;

import android.view.View;
import com.evtanix.android.weituo.component.xtlc.XtlcRiskTest;

class ShowRiskViewTask implements Runnable {
    final RiskWebViewClient client;

    ShowRiskViewTask(RiskWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        XtlcRiskTest.getRiskView(this.client.owner).setVisibility(View.VISIBLE);
    }
}
