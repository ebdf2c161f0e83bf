package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqQueryAgreement;

/**
 * Passes a reply to the owner on the thread this runs on.
 */
public class QueryAgreementReplyRunnable implements Runnable {
    final RzrqQueryAgreement owner;
    final ResponseBase reply;

    public QueryAgreementReplyRunnable(RzrqQueryAgreement owner, ResponseBase reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void run() {
        // The reply must be a DataRecord, or this cast throws.
        owner.handleTextDataReply((DataRecord) reply);
    }
}
