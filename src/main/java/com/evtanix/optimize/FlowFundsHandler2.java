/*
 * Handles message 7, which carries a query result: when obj is a QueryResponse, the empty-state
 * view is hidden and the owner renders the table data. Other codes, and an obj of any other type,
 * are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.android.component.GuoJinRzrqFlowFunds;

public class FlowFundsHandler2 extends Handler {
    
    final GuoJinRzrqFlowFunds owner;

    public FlowFundsHandler2(GuoJinRzrqFlowFunds owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 7:
            if (msg.obj instanceof QueryResponse) {
                GuoJinRzrqFlowFunds.getEmptyView(owner).setVisibility(View.GONE);
                GuoJinRzrqFlowFunds.showTableData(owner, (QueryResponse) msg.obj);
            }
            break;
        default:
            break;
        }
    }
}
