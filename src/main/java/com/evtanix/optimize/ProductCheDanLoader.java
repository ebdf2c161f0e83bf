/*
 * Runnable that holds one response and, when run, hands it to the owner's handleData on whichever
 * thread runs it.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.jhlc.JhlcProductCheDan;

public class ProductCheDanLoader implements Runnable {
    final JhlcProductCheDan owner;
    final ResponseBase result;

    public ProductCheDanLoader(JhlcProductCheDan owner, ResponseBase data) {
        this.owner = owner;
        this.result = data;
    }

    public void run() {
        JhlcProductCheDan.handleData(owner, result);
    }
}
