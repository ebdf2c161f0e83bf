/*
 * Runnable that, each time it runs, asks the transaction's refresh client to send one refresh
 * request.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqTransaction;

public class RefreshRequestTask implements Runnable{

    final GuoJinRzrqTransaction transaction;
    
    
    public RefreshRequestTask(GuoJinRzrqTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public void run() {
        GuoJinRzrqTransaction.getRefreshClient(transaction).sendRefreshRequest();
    }
}
