/*
 * Table model for RzrqQueryAgreement that adds only a reference to its owner to TableModel.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqQueryAgreement;

public class QueryAgreementModel extends TableModel {
    final RzrqQueryAgreement owner;

    public QueryAgreementModel(RzrqQueryAgreement owner) {
        super(owner);
        this.owner = owner;
    }
}
