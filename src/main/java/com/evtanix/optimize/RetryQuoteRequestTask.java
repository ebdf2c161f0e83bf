/*
 * Runnable scheduled by RealtimeQuoteListener.request on every call after the first; it sends the
 * same request 2604 with page id, listener id and query as QuoteRequestTask.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqTransaction;

class RetryQuoteRequestTask implements Runnable {

  final RealtimeQuoteListener owner;
  
  final String query;

  RetryQuoteRequestTask(RealtimeQuoteListener rql, String q) {
    
    owner = rql;
    query = q;
  }

  @Override
  public void run() {
    AppContext.sendRequestWithFlags(2604,
        GuoJinRzrqTransaction.getRequestPageId(owner.transaction), owner.requestId,
        query, true, false);
  }
}
