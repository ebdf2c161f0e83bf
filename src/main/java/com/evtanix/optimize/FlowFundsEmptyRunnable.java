/*
 * Fills the owner's empty-state view with the no_record_return string and makes it visible;
 * because it changes views, it has to run on the UI thread.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.GuoJinRzrqFlowFunds;
import com.evtanix.plat.android.YintaiSecurity.R;

public class FlowFundsEmptyRunnable implements Runnable {
    
    final GuoJinRzrqFlowFunds owner;
    
    public FlowFundsEmptyRunnable(GuoJinRzrqFlowFunds owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        GuoJinRzrqFlowFunds.getEmptyView(owner).setText(owner.getResources().getString(R.string.no_record_return));
        GuoJinRzrqFlowFunds.getEmptyView(owner).setVisibility(View.VISIBLE);
    }
}
