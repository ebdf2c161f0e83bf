/*
 * Timer task that, when it fires on the timer thread, posts TimeoutToastTask to the list's
 * handler.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.XNJDZList;

import java.util.TimerTask;

public class TimeoutTask extends TimerTask {
    final XNJDZList list;

    public TimeoutTask(XNJDZList jdzList) {
        this.list = jdzList;
    }

    @Override
    public void run() {
        XNJDZList.getHandler(this.list).post(new TimeoutToastTask(this));
    }
}
