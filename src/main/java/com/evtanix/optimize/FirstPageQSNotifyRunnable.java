/*
 * Runnable that tells the page's grid adapter its data changed, so the grid rebuilds its cells
 * when it is run.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.FirstPageQS;

public class FirstPageQSNotifyRunnable implements Runnable {

    final FirstPageQS page;

    public FirstPageQSNotifyRunnable(FirstPageQS obj) {
        page = obj;
    }

    @Override
    public void run() {
        FirstPageQS.getGridAdapter(page).notifyDataSetChanged();
    }
}
