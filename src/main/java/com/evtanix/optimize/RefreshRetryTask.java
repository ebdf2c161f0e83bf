/*
 * Runnable with the same action as RefreshRequestTask: each run sends one refresh request through
 * the transaction's refresh client.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.GuoJinRzrqTransaction;

public class RefreshRetryTask implements Runnable{
    
    final GuoJinRzrqTransaction transaction;
    
    public RefreshRetryTask(GuoJinRzrqTransaction transaction) {
        this.transaction = transaction;
    }

    public void run() {
        GuoJinRzrqTransaction.getRefreshClient(transaction).sendRefreshRequest();
    }
}
