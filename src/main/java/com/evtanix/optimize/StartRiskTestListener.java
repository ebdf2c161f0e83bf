/*
 * Click listener that dispatches a RequestMessage built from 0 and 3042 through AppContext, then
 * sets the owner's keep-progress flag to false.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.xtlc.XtlcRiskTest;

public class StartRiskTestListener implements View.OnClickListener {
    final XtlcRiskTest owner;

    public StartRiskTestListener(XtlcRiskTest rt) {
        this.owner = rt;
    }

    @Override
    public void onClick(View v) {
        RequestMessage packet = new RequestMessage(0, 3042);
        AppContext.dispatchEvent(packet);
        XtlcRiskTest.setKeepProgress(this.owner, false);
    }
}
