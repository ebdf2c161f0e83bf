/*
 * Runnable scheduled by RealtimeQuoteListener.request for the first query; it sends request 2604
 * with the transaction's request page id, the listener's registered id and the query body.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqTransaction;

class QuoteRequestTask implements Runnable {
  final RealtimeQuoteListener owner;
  
  final String query;

  QuoteRequestTask(RealtimeQuoteListener rql, String q) {
    
    owner = rql;
    query = q;
  }

  @Override
  public void run() {
    // owner.requestId is -1 here if registration failed in the listener's constructor.
    AppContext.sendRequestWithFlags(2604,
        GuoJinRzrqTransaction.getRequestPageId(owner.transaction), owner.requestId,
      query, true, false);
  }
}
