/*
 * Runnable that asks the FirstPageQS page to load its items when it is run, on whichever thread
 * runs it.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.FirstPageQS;

public class FirstPageQSLoadRunnable implements Runnable {

    final FirstPageQS page;

    public FirstPageQSLoadRunnable(FirstPageQS obj) {
        page = obj;
    }

    @Override
    public void run() {
        FirstPageQS.loadItems(page);
    }
}
