/*
 * When run, sends one request addressed by 2632 and 2021 with the body "reqctrl=2028" for the
 * handler's KFSJJjjrg page; PageHandler posts it after blanking the page's fields.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjrg;

class ClearQueryTask implements Runnable {
    final PageHandler handler;

    ClearQueryTask(PageHandler handler) {
        this.handler = handler;
    }

    public void run() {
        StringBuilder builder = new StringBuilder();
        builder.append("reqctrl=").append(2028);
        AppContext.sendRequest(2632, 2021, KFSJJjjrg.getInstanceId(this.handler.page), builder.toString());
    }
}
