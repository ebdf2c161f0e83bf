/*
 * Runnable that sends message 1 to the owner's handler, so the marquee update runs on the
 * handler's thread and not on the thread that runs this task.
 */
package com.evtanix.optimize;

import android.os.Message;

import com.evtanix.android.component.IndexBarHandle;

public class IndexBarRefreshTask implements Runnable {

    final IndexBarHandle handler;

    public IndexBarRefreshTask(IndexBarHandle handler) {
        this.handler = handler;
    }


    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 1;
        IndexBarHandle.getHandler(handler).sendMessage(msg);
    }

}
