package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqFlowFunds;

/**
 * List model for flow funds, with request id 0 and column settings taken from the owner.
 */
public class FlowFundsListModel extends BaseListModel {
    
    final GuoJinRzrqFlowFunds owner;

    public FlowFundsListModel(GuoJinRzrqFlowFunds owner) {
        super(owner);
        this.owner = owner;
        a = 0;
        i = GuoJinRzrqFlowFunds.g(owner);
        d = GuoJinRzrqFlowFunds.h(owner);
    }
}
