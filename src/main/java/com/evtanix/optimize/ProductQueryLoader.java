/*
 * Runnable that holds one response and, when run, hands it to the owner's handleData on whichever
 * thread runs it.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcProductQuery;

public class ProductQueryLoader implements Runnable {
    final JhlcProductQuery owner;
    final ResponseBase result;

    public ProductQueryLoader(JhlcProductQuery owner, ResponseBase data) {
        this.owner = owner;
        this.result = data;
    }

    public void run() {
        JhlcProductQuery.handleData(owner, result);
    }
}
