/*
 * Posted by ResultClickListener; when run, sends a request addressed by 2604 and 2027 with an
 * empty body for the listener's KFSJJjjsh page.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjsh;

class ResultDelayTask implements Runnable {
    final ResultClickListener listener;

    ResultDelayTask(ResultClickListener listener) {
        this.listener = listener;
    }

    public void run() {
        AppContext.sendRequest(2604, 2027, KFSJJjjsh.getInstanceId(this.listener.page), "");
    }
}
