package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqFinancingMark;

/**
 * List model for the financing query, with request id 4445 and column settings taken from the
 * owner.
 */
public class FinancingListModel extends BaseListModel {

    final GuoJinRzrqFinancingMark owner;

    public FinancingListModel(GuoJinRzrqFinancingMark owner) {
        super(owner);
        this.owner = owner;
        a = 4445;
        i = GuoJinRzrqFinancingMark.l(owner);
        d = GuoJinRzrqFinancingMark.m(owner);
    }
}
