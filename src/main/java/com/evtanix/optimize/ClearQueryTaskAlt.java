/*
 * When run, sends one request addressed by 2633 and 2024 with the body "reqctrl=2028" for
 * SubPageHandler's KFSJJjjsg page, using the page's query instance id rather than its plain
 * instance id.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjsg;

class ClearQueryTaskAlt implements Runnable {
    final SubPageHandler handler;

    ClearQueryTaskAlt(SubPageHandler handler) {
        this.handler = handler;
    }

    public void run() {
        StringBuilder action = new StringBuilder();
        action.append("reqctrl=").append(2028);
        AppContext.sendRequest(2633, 2024, KFSJJjjsg.getQueryInstanceId(this.handler.page), action.toString());
    }
}
